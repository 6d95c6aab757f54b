/*
 * Shows a confirmation dialog for buying a coupon described by an InumberModel: image, name,
 * raised price, validity term and a region-dependent heading. Callers chain setCouponModel, an
 * optional setConfirmListener and an optional hideCancelButton, then call show. All of these must
 * run before show, because onCreate reads couponModel and cancelHidden only once, while it builds
 * the views. The OK button dismisses the dialog and then passes the click to confirmListener, if
 * one is set.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.text.NumberFormat;
import java.util.Locale;

import kr.co.weltalio.amasia.model.InumberModel;

public class CouponBuyDialog extends Dialog {
    /**
     * Kept for the string, color and Glide lookups in onCreate.
     */
    Context context;

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.dialog_top_info)
    TextView topInfo;
    @BindView(R.id.dialog_coupon_name)
    TextView couponName;
    @BindView(R.id.dialog_price)
    TextView priceTextView;
    @BindView(R.id.dialog_valid_date)
    TextView validDate;
    @BindView(R.id.dialog_ok_btn)
    Button okBtn;
    @BindView(R.id.dialog_cancel_btn)
    Button cancelBtn;


    /**
     * Optional; when null, the OK button only dismisses the dialog.
     */
    private View.OnClickListener confirmListener;
    /**
     * Read only in onCreate, so calling hideCancelButton after the dialog has been shown changes
     * nothing.
     */
    boolean cancelHidden = false;
    InumberModel couponModel;

    /**
     * A fraction added on top of the sell price, such as 0.05 for five percent, and also shown as
     * a whole percentage.
     */
    double discountRate;

    public CouponBuyDialog(@NonNull Context context, double discountRate) {
        super(context);
        this.context = context;
        this.discountRate = discountRate;
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    public CouponBuyDialog setConfirmListener(View.OnClickListener l) {
        this.confirmListener = l;
        return this;
    }

    public CouponBuyDialog hideCancelButton() {
        this.cancelHidden = true;
        return this;
    }

    /**
     * CouponBuyDialog_ViewBinding ties this method to dialog_cancel_btn. onCreate later sets its
     * own listener on the same button, and that listener replaces this one.
     */
    @OnClick
    void cancelClicked() {

        dismiss();
    }


    /**
     * Must be called before show, because onCreate dereferences couponModel without a null check.
     */
    public CouponBuyDialog setCouponModel(InumberModel couponModel) {
        this.couponModel = couponModel;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which is when Android fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_coupon_buy);

        // Runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // Touches outside the dialog no longer dismiss it. The back key still cancels it, because
        // the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        // Read here but used only in the branch for regions that are neither email nor phone.
        String phoneMasked = AppSession.getInstance().currentUser.getPhone();

        if(cancelHidden) {
            cancelBtn.setVisibility(View.GONE);
        }

        // A visible cancel button selects the info1 texts and a hidden one the info2 texts. Within
        // each group the email region is checked first, then any non-phone region gets the
        // formatted text with phoneMasked, and the phone region gets its own text.
        if (cancelBtn.getVisibility() == View.VISIBLE) {
            if(AppSession.getInstance().currentUser.getLocale().isEmailRegion()) {
                topInfo.setText(context.getString(R.string.pin_management_dialog_coupon_top_info1_email));
                topInfo.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            } else if(!AppSession.getInstance().currentUser.getLocale().isPhoneRegion()) {
                topInfo.setText(String.format(context.getString(R.string.pin_management_dialog_coupon_top_info1), phoneMasked));
            } else {
                topInfo.setText(context.getString(R.string.pin_management_dialog_coupon_top_info1_phone));
                topInfo.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            }
        } else {
            if(AppSession.getInstance().currentUser.getLocale().isEmailRegion()) {
                topInfo.setText(context.getString(R.string.pin_management_dialog_coupon_top_info2_email));
                topInfo.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            } else if(!AppSession.getInstance().currentUser.getLocale().isPhoneRegion()) {
                topInfo.setText(String.format(context.getString(R.string.pin_management_dialog_coupon_top_info2), phoneMasked));
            } else {
                topInfo.setText(context.getString(R.string.pin_management_dialog_coupon_top_info2_phone));
                topInfo.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            }
        }

        // Throws NullPointerException if setCouponModel was never called.
        Glide.with(context).load(couponModel.getImageUrl()).centerCrop().into(imageView);
        couponName.setText(couponModel.getCouponName());

        // The price is sellPrice plus sellPrice times discountRate. For example, 1000 at 0.05
        // gives 1050.0, which is cast to int (truncating) and formatted with US grouping as
        // "1,050"; the percent argument becomes (int)(0.05*100) = 5.
        double d = couponModel.getSellPrice();
        d = d + couponModel.getSellPrice() * discountRate;

        String price = NumberFormat.getNumberInstance(Locale.US).format((int) d);
        String priceinfo = String.format(context.getString(R.string.pin_management_list_commm_info), price, (int)(discountRate*100));
        priceTextView.setText(priceinfo);

        // useTerm is formatted with US digit grouping, so 1000 appears as "1,000".
        validDate.setText(String.format(context.getString(R.string.pin_management_list_item_info1), NumberFormat.getNumberInstance(Locale.US).format(couponModel.getUseTerm())));

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first, so the listener runs while the dialog is already closing.
                dismiss();

                if (confirmListener != null) {

                    confirmListener.onClick(v);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

    }



}
