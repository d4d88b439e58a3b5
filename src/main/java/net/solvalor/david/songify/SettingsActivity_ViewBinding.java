/*
 * Binds SettingsActivity's annotated fields and click handlers to views in a source view tree. The
 * constructor looks up each required view by id, and ButterKnife's Utils raises an error if the
 * view is absent or of the wrong type. It installs debouncing listeners that forward clicks to the
 * target's handler methods. The clickable views are kept so unbind can detach their listeners,
 * null every bound field and drop the target; a second unbind throws.
 */
package net.solvalor.david.songify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View faqView;
    private View siteView;
    private View privacyView;
    private View supportView;

    @UiThread
    public SettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error message if the lookup fails.
        target.flGdpr = Utils.findRequiredViewAsType(source, R.id.flGdpr, "field 'flGdpr'", FrameLayout.class);
        target.ivFaq = Utils.findRequiredViewAsType(source, R.id.ImageViewSettingsOne, "field 'ivFaq'", ImageView.class);
        target.ivSite = Utils.findRequiredViewAsType(source, R.id.ImageViewSettingsTwo, "field 'ivSite'", ImageView.class);
        target.ivPrivacy = Utils.findRequiredViewAsType(source, R.id.ImageViewSettingsThree, "field 'ivPrivacy'", ImageView.class);
        target.ivSupport = Utils.findRequiredViewAsType(source, R.id.ImageViewSettingsFour, "field 'ivSupport'", ImageView.class);
        target.flNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.flNativeAdLayout, "field 'flNativeAdLayout'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        backView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has
        // settled, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll1_faq, "method 'onFaqClick'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFaqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll2_site, "method 'onSiteClick'");
        siteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSiteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3_privacy, "method 'onPrivacyPolicyClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrivacyPolicyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll4_support, "method 'onSupportClick'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSupportClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read once; null means unbind already ran.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flGdpr = null;
        target.ivFaq = null;
        target.ivSite = null;
        target.ivPrivacy = null;
        target.ivSupport = null;
        target.flNativeAdLayout = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        siteView.setOnClickListener(null);
        siteView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        supportView.setOnClickListener(null);
        supportView = null;

        // Cleared last, so any later unbind hits the check above and throws.
        this.target = null;
    }
}
