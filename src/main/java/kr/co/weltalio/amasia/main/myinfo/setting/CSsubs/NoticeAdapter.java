/*
 * Adapts a list of notices for ExpandableListView. Each notice is one group whose row shows its
 * category, its title and an expand arrow, and each group has exactly one child row holding the
 * notice's content. Rows are recycled through holders stored as view tags. The list reference is
 * stored as given, so it is read live and not copied.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.model.NoticeModel;

public class NoticeAdapter extends BaseExpandableListAdapter {

    private List<NoticeModel> notices;
    private LayoutInflater inflater = null;
    /**
     * Scratch fields that getGroupView and getChildView reassign on every call. They hold only the
     * last row's holder and carry no state from one call to the next.
     */
    private GroupViewHolder groupHolder = null;
    private ChildViewHolder childHolder = null;

    public NoticeAdapter(Context context, List<NoticeModel> noticeItems) {
        this.inflater = LayoutInflater.from(context);
        this.notices = noticeItems;
    }

    @Override
    public String getChild(int groupPos, int childPos) {
        // childPos is ignored because every group has a single child. For example, group 3's child
        // is notices.get(3).getContent().
        return notices.get(groupPos).getContent();
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // Ids are plain positions: a group's id is its index, and the only child always gets id 0.
        // hasStableIds reports true on that basis.
        return childPos;
    }

    @Override
    public View getChildView(int groupPos, final int childPos, boolean isLastChild, View view, ViewGroup parent) {
        // 등록된 View가 없을 경우, ViewHolder에 view 등록
        if (view == null) {
            childHolder = new ChildViewHolder();

            view = inflater.inflate(R.layout.item_notice_list_child_view, null);

            childHolder.text = view.findViewById(R.id.notice_list_child_text);

            view.setTag(childHolder);
        }
        else {
            // A recycled view already carries its holder in the tag, so findViewById is not
            // repeated.
            childHolder = (ChildViewHolder) view.getTag();
        }

        // 현재 행의 데이터를 뷰에 셋해줌
        childHolder.text.setText(getChild(groupPos, childPos));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // Fixed at one, so each notice expands to exactly its content text.
        return 1;
    }

    @Override
    public String getGroup(int groupPos) {
        return notices.get(groupPos).getCategory();
    }

    @Override
    public int getGroupCount() {
        return notices.size();
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpandable, View view, ViewGroup parent) {
        if(view == null){
            groupHolder = new GroupViewHolder();

            view = inflater.inflate(R.layout.item_notice_list_group_view, parent, false);

            groupHolder.segmentName = (TextView) view.findViewById(R.id.notice_group_view_segment_name);
            groupHolder.segmentTitle = (TextView) view.findViewById(R.id.notice_group_view_segment_title);
            groupHolder.indicatorImage = (ImageView) view.findViewById(R.id.notice_group_view_indicator_image);

            view.setTag(groupHolder);
        }
        else{
            groupHolder = (GroupViewHolder)view.getTag();
        }

        // Group 화살표
        if(isExpandable) {
            // The flag says whether the group is currently expanded: expanded groups get the "on"
            // arrow, others the plain one. It is set on every bind because a recycled view keeps
            // the previous row's arrow.
            groupHolder.indicatorImage.setBackgroundResource(R.drawable.btn_main_arrow_on);
        }else {
            groupHolder.indicatorImage.setBackgroundResource(R.drawable.btn_main_arrow);
        }

        // 현재 행의 데이터를 뷰에 셋해줌
        groupHolder.segmentName.setText(getGroup(groupPos));
        // The category comes through getGroup, but the title has no adapter accessor and is read
        // straight from the model.
        groupHolder.segmentTitle.setText(notices.get(groupPos).getTitle());

        return view;
    }

    class GroupViewHolder {
        public TextView segmentName;
        public TextView segmentTitle;
        public ImageView indicatorImage;
    }

    class ChildViewHolder {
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
