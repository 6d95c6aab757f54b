/*
 * Connects RecommendedAlbumActivity to its inflated layout. The constructor looks up the required
 * views and assigns them into the activity's package-visible fields. It attaches debouncing click
 * listeners that call setKorean, setOthers and refresh, and it resolves the two button drawables
 * from the source view's context. unbind reverses the view and listener assignments and may run
 * only once per binding.
 */
package kr.co.weltalio.amasia.common.album.recommended;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class RecommendedAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private RecommendedAlbumActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View koreanBtnView;
    private View othersBtnView;
    private View refreshBtnView;

    @UiThread
    public RecommendedAlbumActivity_ViewBinding(final RecommendedAlbumActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // korean_btn is both the koreanBtn field and the setKorean click target, so it is found
        // once and then cast to Button.
        view = Utils.findRequiredView(source, R.id.korean_btn, "field 'koreanBtn' and method 'setKorean'");
        target.koreanBtn = Utils.castView(view, R.id.korean_btn, "field 'koreanBtn'", Button.class);
        koreanBtnView = view;
        // The debouncing listener filters rapid repeated clicks, so a quick double tap does not
        // start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setKorean();
            }
        });
        view = Utils.findRequiredView(source, R.id.others_btn, "field 'othersBtn' and method 'setOthers'");
        target.othersBtn = Utils.castView(view, R.id.others_btn, "field 'othersBtn'", Button.class);
        othersBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOthers();
            }
        });
        // refresh_btn backs no field, only the refresh click handler.
        view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'refresh'");
        refreshBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });

        Context context = source.getContext();

        // Both drawables are resolved through ContextCompat from the layout's own context.
        target.btnOn = ContextCompat.getDrawable(context, R.drawable.recommended_album_btn_on);
        target.btnOff = ContextCompat.getDrawable(context, R.drawable.recommended_album_btn);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedAlbumActivity target = this.target;
        // A second unbind throws instead of touching state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.koreanBtn = null;
        target.othersBtn = null;

        // Listeners are removed before the views are released, so the views no longer call into
        // the activity.
        koreanBtnView.setOnClickListener(null);
        koreanBtnView = null;
        othersBtnView.setOnClickListener(null);
        othersBtnView = null;
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
    }
}
