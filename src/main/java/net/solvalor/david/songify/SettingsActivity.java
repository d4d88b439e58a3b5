/*
 * Settings screen that binds its views with ButterKnife, styles them, and opens external pages or
 * an email chooser when a row is tapped. onCreate inflates the layout and binds the fields. It
 * then builds a GDPR widget into flGdpr and walks that widget's freshly created children to tint
 * the first switch found and restyle the first image found, so the build must run before both
 * walks. Four row icons get the primary color, and a native ad helper is attached to its frame.
 * Back navigation, by the back icon or the system back key, starts MainActivity. Link targets are
 * read from the server config at click time.
 */
package net.solvalor.david.songify;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AwsApp;
import com.ads.NativeWidgetHelper;
import com.helper.GDPRWidget;
import com.helper.Utility;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.ImageViewSettingsOne) protected ImageView ivFaq;
    @BindView(R.id.ImageViewSettingsTwo) protected ImageView ivSite;
    @BindView(R.id.ImageViewSettingsThree) protected ImageView ivPrivacy;
    @BindView(R.id.ImageViewSettingsFour) protected ImageView ivSupport;

    @BindView(R.id.flNativeAdLayout) protected FrameLayout flNativeAdLayout;
    @BindView(R.id.flGdpr) protected FrameLayout flGdpr;

    private NativeWidgetHelper nativeAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView so the @BindView ids resolve in the inflated layout; after
        // this the annotated fields hold their views.
        ButterKnife.bind(this);

        setupGdprWidget();
        tintGdprSwitch();
        styleGdprImage();

        nativeAdHelper = NativeWidgetHelper.create(flNativeAdLayout);

        // All four row icons receive the same primary color value.
        Utility.setColorForDrawable(ivFaq, getColor(R.color.colorPrimary));
        Utility.setColorForDrawable(ivSite, getColor(R.color.colorPrimary));
        Utility.setColorForDrawable(ivPrivacy, getColor(R.color.colorPrimary));
        Utility.setColorForDrawable(ivSupport, getColor(R.color.colorPrimary));
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // Starts MainActivity without finishing this activity.
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }

    @OnClick(R.id.ll1_faq)
    public void onFaqClick() {
        // Any exception, such as a missing config value or no app able to handle the view intent,
        // is swallowed, so the tap simply does nothing.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AwsApp.getServerConfig().getSiteUrl()));
            startActivity(i);

        } catch (Exception ignored) {}
    }

    @OnClick(R.id.ll2_site)
    public void onSiteClick() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AwsApp.getServerConfig().getSiteUrl()));
            startActivity(i);
        } catch (Exception ignored) {}
    }

    @OnClick(R.id.ll3_privacy)
    public void onPrivacyPolicyClick() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AwsApp.getServerConfig().getPrivacyPolicyUrl()));
            startActivity(i);
        } catch (Exception ignored) {}
    }

    @OnClick(R.id.ll4_support)
    public void onSupportClick() {
        try {
            // ACTION_SENDTO with a mailto: URI targets apps that handle email addresses; the
            // address is also passed in EXTRA_EMAIL for apps that read the extra instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.SUPPORT_EMAIL))
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{Constants.SUPPORT_EMAIL});
            // The chooser title comes from the send_via string resource; a failure here is
            // swallowed like the link handlers.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_via)));
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then MainActivity is started.
        super.onBackPressed();
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }

    private void setupGdprWidget() {
        // The widget inflates its own children into flGdpr; tintGdprSwitch and styleGdprImage
        // search those children, so they only find anything after this build.
        GDPRWidget.create(flGdpr)
                .withDescrTextColor(getResources().getColor(R.color.colorPrimary))
                .withIconColor(getResources().getColor(R.color.colorPrimary))
                .withTitleTextSize(16)
                .withDescrTextSize(12)
                .build();
    }

    private void tintGdprSwitch() {
        // Walks flGdpr's direct children from last to first, and inside each RelativeLayout child
        // its children from last to first. With a count of 3, the indices visited are 2, 1, 0, and
        // a count of 0 skips the loop. If there are several switches, the last one in layout order
        // is tinted.
        for (int i = flGdpr.getChildCount(); i != 0; i--) {
            View v = flGdpr.getChildAt(i - 1);
            if (v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) v;

                for (int j = rl.getChildCount(); j != 0; j--) {
                    View gv = rl.getChildAt(j - 1);
                    if (gv instanceof Switch) {
                        Switch gdprSwitch = (Switch) gv;
                        // MULTIPLY blends the primary color into the existing thumb and track
                        // drawables instead of replacing them; the color is read through the
                        // application context.
                        gdprSwitch.getThumbDrawable().setColorFilter(SongifyApplication.getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                        gdprSwitch.getTrackDrawable().setColorFilter(SongifyApplication.getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                        // stop at the first switch found
                        return;
                    }
                }
            }
        }
    }

    private void styleGdprImage() {
        RelativeLayout.LayoutParams rlImgParams;
        ImageView imgView;

        // Same reverse two-level walk as tintGdprSwitch, stopping at the first ImageView reached.
        for (int i = flGdpr.getChildCount(); i != 0; i--) {
            View v = flGdpr.getChildAt(i - 1);
            if (v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) v;

                for (int j = rl.getChildCount(); j != 0; j--) {
                    View gv = rl.getChildAt(j - 1);
                    if (gv instanceof ImageView) {
                        imgView = (ImageView) gv;
                        imgView.setImageResource(R.drawable.ic_adw);
                        Utility.setColorForDrawable(imgView, getColor(R.color.colorPrimary));
                        // Fresh WRAP_CONTENT params carry no RelativeLayout rules, so any
                        // alignment the widget had set on the image is dropped.
                        rlImgParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        imgView.setLayoutParams(rlImgParams);

                        // Converts dp to pixels: at density 2.0 the padding is 48, 32 and 8 px; at
                        // 1.5 it is 36, 24 and 6 px, because the cast truncates.
                        float scale = SongifyApplication.getContext().getResources().getDisplayMetrics().density;
                        int paddingLeft = (int) (24 * scale);
                        int paddingTop = (int) (16 * scale);
                        int paddingRight = (int) (4 * scale);
                        imgView.setPadding(paddingLeft, paddingTop, paddingRight, 0);

                        return;
                    }
                }
            }
        }
    }
}
