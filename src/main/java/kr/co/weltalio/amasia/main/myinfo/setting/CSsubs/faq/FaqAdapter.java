/*
 * Adapts a list of FAQs for ExpandableListView. Each FAQ is one group showing its category, title
 * and expand arrow, with one child row for its content. It reuses the notice row layouts and view
 * ids, so both screens draw identical rows. Views are recycled through holders kept in view tags,
 * and the given list is read live.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.model.FaqModel;

public class FaqAdapter extends BaseExpandableListAdapter {

    private List<FaqModel> faqs;

    private LayoutInflater inflater = null;
    /**
     * Scratch fields reassigned on each bind call. They only point at the holder of the row being
     * bound.
     */
    private FaqGroupViewHolder groupHolder = null;
    private FaqChildViewHolder childHolder = null;

    public FaqAdapter(Context context, List<FaqModel> faqs) {
        this.inflater = LayoutInflater.from(context);
        this.faqs = faqs;
    }

    @Override
    public String getChild(int groupPos, int childPos) {
        // childPos is unused because each group has one child. For example, group 2 always yields
        // faqs.get(2).getContent().
        return faqs.get(groupPos).getContent();
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // The only child's id is always 0, and group ids equal their index. hasStableIds returns
        // true on that basis.
        return childPos;
    }

    @Override
    public View getChildView(int groupPos, final int childPos, boolean isLastChild, View view, ViewGroup parent) {
        // 등록된 View가 없을 경우, ViewHolder에 view 등록
        if (view == null) {
            childHolder = new FaqChildViewHolder();

            // The notice child layout and text id are shared with NoticeAdapter.
            view = inflater.inflate(R.layout.item_notice_list_child_view, null);

            childHolder.text = view.findViewById(R.id.notice_list_child_text);

            view.setTag(childHolder);
        }
        else {
            // A recycled view keeps its holder in the tag, which saves new lookups.
            childHolder = (FaqChildViewHolder) view.getTag();
        }

        // 현재 행의 데이터를 뷰에 셋해줌
        childHolder.text.setText(getChild(groupPos, childPos));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // Each FAQ expands to exactly its one content row.
        return 1;
    }

    @Override
    public String getGroup(int groupPos) {
        return faqs.get(groupPos).getCategory();
    }

    @Override
    public int getGroupCount() {
        return faqs.size();
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpandable, View view, ViewGroup parent) {
        if (view == null) {
            groupHolder = new FaqGroupViewHolder();

            view = inflater.inflate(R.layout.item_notice_list_group_view, parent, false);

            groupHolder.segmentName = (TextView) view.findViewById(R.id.notice_group_view_segment_name);
            groupHolder.segmentTitle = (TextView) view.findViewById(R.id.notice_group_view_segment_title);
            groupHolder.indicatorImage = (ImageView) view.findViewById(R.id.notice_group_view_indicator_image);

            view.setTag(groupHolder);
        }
        else{
            groupHolder = (FaqGroupViewHolder)view.getTag();
        }

        // Group 화살표
        if(isExpandable) {
            // ExpandableListView passes whether the group is expanded: expanded groups get the
            // "on" arrow. Both branches set the drawable, so a recycled row never keeps a stale
            // arrow.
            groupHolder.indicatorImage.setBackgroundResource(R.drawable.btn_main_arrow_on);
        }else {
            groupHolder.indicatorImage.setBackgroundResource(R.drawable.btn_main_arrow);
        }

        // 현재 행의 데이터를 뷰에 셋해줌
        groupHolder.segmentName.setText(getGroup(groupPos));
        // The title is read directly from the model; getGroup supplies only the category.
        groupHolder.segmentTitle.setText(faqs.get(groupPos).getTitle());

        return view;
    }

    class FaqGroupViewHolder {
        public TextView segmentName;
        public TextView segmentTitle;
        public ImageView indicatorImage;
    }

    class FaqChildViewHolder {
        public TextView text;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }

}
