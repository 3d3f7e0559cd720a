/*
 * Shows a breakdown of total assets: a chart, four labelled amounts with their percentages, an
 * optional message and a banner area. Everything comes from one JSON string passed in the fragment
 * arguments under "argument". onViewCreated calls getData, which parses the "margin" object into a
 * MarginBean, fills the bound text views, feeds the rates to initChartView, wires the tip icon
 * through setClick and then hands the "banner" list to showBanner. showBanner either shows one
 * static image, or fills the imageUrl and webUrl lists and pages the images in the
 * ConvenientBanner through BannerImageHolder. The bound fields exist only between ButterKnife.bind
 * in onCreateView and unbind in onDestroyView.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.customview.magnificentchart.ChartItem;
import com.calvetra.customview.magnificentchart.MagnificentChart;
import com.calvetra.entity.AssetDetailsEntity;
import com.calvetra.entity.MarginBean;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalAssetsFragment extends BaseFragmentNew {

    @Bind(R.id.magnificentChart)
    MagnificentChart magnificentChart;
    @Bind(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @Bind(R.id.tv_account_balance_content)
    TextView tvAccountBalanceContent;
    @Bind(R.id.tv_short_term_project)
    TextView tvShortTermProject;
    @Bind(R.id.tv_short_term_project_content)
    TextView tvShortTermProjectContent;
    @Bind(R.id.tv_interim_project)
    TextView tvInterimProject;
    @Bind(R.id.tv_interim_project_content)
    TextView tvInterimProjectContent;
    @Bind(R.id.tv_funds_in_transit)
    TextView tvFundsInTransit;
    @Bind(R.id.tv_funds_in_transit_content)
    TextView tvFundsInTransitContent;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.iv_banner)
    ImageView iv_banner;
    @Bind(R.id.iv_tip_click)
    ImageView iv_tip_click;
    @Bind(R.id.mTotal_assets_tv)
    TextView mTotalAssetsTv;
    @Bind(R.id.tv_message)
    TextView tv_message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root takes layout params from the
        // parent. Binding here guarantees the fields are set before onViewCreated reads them.
        View view = inflater.inflate(R.layout.fragment_total_assets_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData runs only here, so the screen is filled once per view creation from the same
        // arguments.
        getData();
    }

    /**
     * 图形数据
     */
    private void initChartView(MarginBean marginBean) {
        // Slices are built from percentage strings in MarginBean, the same ones getData shows with
        // a % sign.
        ChartItem one;
        // A zero total means the rates carry no share, so a single grey slice of 100 is used. For
        // example, a total of "0.00" parses to 0.0 and takes this branch, while "12.5" uses the
        // blue available-balance rate.
        if (Double.parseDouble(marginBean.getTotal_amount()) == 0) {
            one = new ChartItem("first", 100, Color.parseColor("#e5e5e5"));
        } else {
            one = new ChartItem("first", Double.parseDouble(marginBean.getAvaliable_amount_rate()), Color.parseColor("#10A6E2"));
        }
        // The remaining three slices are built whatever the total is, from the principal-due,
        // interest-due and frozen rate strings.
        final ChartItem two = new ChartItem("second", Double.parseDouble(marginBean.getUnprincipal_amount_rate()), Color.parseColor("#FF4759"));
        final ChartItem three = new ChartItem("third", Double.parseDouble(marginBean.getUninterest_amount_rate()), Color.parseColor("#FFC15B"));
        final ChartItem five = new ChartItem("fifth", Double.parseDouble(marginBean.getFrozen_amount_rate()), Color.parseColor("#9B9B9B"));

        ArrayList chartList = new ArrayList();
        chartList.add(one);
        chartList.add(two);
        chartList.add(three);
        chartList.add(five);

        magnificentChart.setChartItemsList(chartList);
        magnificentChart.setShadowShowingState(false);
        magnificentChart.setAnimationState(true);
        // A maximum of 100 matches the percentage scale of the rate strings.
        magnificentChart.setMaxValue(100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //解析数据
    private void getData() {
        // The fragment must be created with a Bundle holding the whole response as a string under
        // "argument". Without arguments, getArguments returns null and this line throws.
        String resultString = getArguments().getString("argument");
        log(resultString);
        try {
            JSONObject json = new JSONObject(resultString);
            // Only the "margin" object is converted to a MarginBean, by turning it back into text
            // and passing that to GsonUtils.
            final MarginBean bean = GsonUtils.fromJson(json.optJSONObject("margin").toString(), MarginBean.class);

            // Amounts and rates are shown exactly as received, as strings. For example, a rate
            // "35.20" appears as "可用余额 35.20%".
            mTotalAssetsTv.setText(bean.getTotal_amount());

            tvAccountBalance.setText("可用余额 " + bean.getAvaliable_amount_rate() + "%");
            tvAccountBalanceContent.setText(bean.getAvaliable_amount() + "元");
            tvShortTermProject.setText("待收本金 " + bean.getUnprincipal_amount_rate() + "%");
            tvShortTermProjectContent.setText(bean.getUnprincipal_amount() + "元");
            tvInterimProject.setText("待收利息 " + bean.getUninterest_amount_rate() + "%");
            tvInterimProjectContent.setText(bean.getUninterest_amount() + "元");
            tvFundsInTransit.setText("资金在途 " + bean.getFrozen_amount_rate() + "%");
            tvFundsInTransitContent.setText(bean.getFrozen_amount() + "元");
            // An empty or null message removes the row with GONE instead of leaving a blank line.
            if (!TextUtils.isEmpty(bean.getMessage())) {
                tv_message.setText(bean.getMessage());
            } else {
                tv_message.setVisibility(View.GONE);
            }

            // Chart and click setup happen before the banner part. A JSONException thrown later
            // leaves them in place and skips only the banner handling.
            initChartView(bean);
            setClick();

            // getJSONObject throws when "banner" is missing, and the catch below only prints it.
            // The banner views then keep their layout state.
            JSONObject bannerJson = json.getJSONObject("banner");
            Gson gson = new Gson();
            // An empty list is recognised by its text form "[]" and hides the carousel. Any other
            // list is parsed with Gson into ListBean objects.
            if (bannerJson.get("list").toString().equals("[]")) {
                convenientBanner.setVisibility(View.GONE);
            } else {
                JSONArray jsonArray = bannerJson.getJSONArray("list");
                String jsonString = jsonArray.toString();
                List<AssetDetailsEntity.ListBean> beans = gson.fromJson(jsonString, new TypeToken<List<AssetDetailsEntity.ListBean>>() {
                }.getType());
                showBanner(beans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog states that the total equals available balance plus principal due plus interest
     * due plus funds in transit, and what counts as funds in transit. Both false flags are passed
     * to DialogUtils as they stand.
     */
    private void setClick() {
        iv_tip_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtils.createSimpleMessageDialog(getActivity(), "总资产说明：\n\n" +
                        "1、总资产=可用余额+待收本金+待收利息+在途资金\n\n" +
                        "2、在途资金=出借冻结中的资金+提现途中的资金\n\n" +
                        "3、提前回款，总资产会有浮动。", false, false);
            }
        });
    }

    private void showBanner(final List<AssetDetailsEntity.ListBean> beans) {
        // Exactly one entry uses the static ImageView instead of the carousel, so a single image
        // neither pages nor shows indicators.
        if (beans.size() == 1) {
            iv_banner.setVisibility(View.VISIBLE);
            convenientBanner.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(beans.get(0).getImg_path(), iv_banner);
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap opens DiscoveryWebActivity with the entry's img_url under extra "url".
                    // It does nothing when that link is empty.
                    if (!TextUtils.isEmpty(beans.get(0).getImg_url())) {
                        Intent intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                        intent.putExtra("url", beans.get(0).getImg_url());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The lists are cleared first, so a repeated call replaces earlier entries instead of
            // appending to them. Index i in imageUrl and webUrl comes from the same bean.
            if (beans != null && beans.size() > 0) {
                imageUrl.clear();
                webUrl.clear();
                for (int i = 0; i < beans.size(); i++) {
                    AssetDetailsEntity.ListBean bannerBean = beans.get(i);
                    imageUrl.add(bannerBean.getImg_path());
                    webUrl.add(bannerBean.getImg_url());
                }
            }

            // Only imageUrl is handed to the carousel, and each page gets its own
            // BannerImageHolder from the creator.
            if (imageUrl.size() > 0 && webUrl.size() > 0) {
                convenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new BannerImageHolder();
                            }
                        }, imageUrl);
                // More than one image turns looping and indicators on. A single image stops
                // auto-turning and hides the points.
                if (imageUrl.size() > 1) {
                    isLoopAndShowIndicator(true);
                } else {
                    isLoopAndShowIndicator(false);
                }
            }
        }
    }

    /**
     * true sets auto-turning every 5000 ms with looping and centred indicators drawn from the
     * normal and focused drawables. false stops turning, disables looping and hides the
     * indicators.
     */
    private void isLoopAndShowIndicator(boolean isLoop) {
        if (isLoop) {
            convenientBanner.startTurning(5000);
            convenientBanner.setCanLoop(true);
            convenientBanner.setPageIndicator(
                    new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setPointViewVisible(true);
        } else {
            convenientBanner.stopTurning();
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        }

    }

    /**
     * Parallel lists that showBanner refills on each call.
     */
    private List<String> imageUrl = new ArrayList<String>();
    private List<String> webUrl = new ArrayList<String>();

    /**
     * One holder serves one page. createView must run before UpdateUI, because UpdateUI writes
     * into the imageView field that createView sets.
     */
    private class BannerImageHolder implements Holder<String> {
        /**
         * Empty or failed image URLs fall back to the default banner drawable, and loaded images
         * are cached in memory and on disk.
         */
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_home_banner_defult)
                .showImageOnFail(R.drawable.ic_home_banner_defult)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to the page bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoader.getInstance()
                    .displayImage(data, imageView, displayOptions);
        }

    }
}
