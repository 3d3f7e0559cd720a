/*
 * Shows HTML text in a child TextView and, when the text has more lines than collapsedMaxLines,
 * lets a click switch it between a clipped height and its full height with an animation. setText
 * marks a measure as pending. The next onMeasure measures the text with no line limit, records its
 * full height and the clipped height, and shows the toggle button only if the text overflows. A
 * click flips the expanded flag and runs ExpandAnimation, which rewrites this view's layout height
 * and the text's max height on each frame. Link taps and the end of each animation report to one
 * static LinkClickListener shared by every instance.
 */
package com.calvetra.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wljr.wanglibao.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	/**
	 * Needs a layout with children under these ids, because setText, onMeasure and onClick all
	 * dereference contentView and toggleButton. The first icon follows the expanded flag, which
	 * starts true.
	 */
	@Override
	    protected void onFinishInflate() {
	        ((LinearLayout) findViewById(R.id.ll_expand_collapse)).setOnClickListener(this);
	        contentView = (TextView) findViewById(R.id.expandable_text);
	        toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
	        toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
	        toggleButton.setOnClickListener(this);
	        dividerLine = (TextView) findViewById(R.id.divider_line);
	        dividerBlank = (TextView) findViewById(R.id.divider_blank);
	    }
	    private int animationDuration;

	    private static final int DEFAULT_ANIM_DURATION = 300;

	    /**
	     * The text's alpha at the start of each toggle animation; a value of exactly 1 turns the
	     * fade off.
	     */
	    float minAlpha;

	    private static final float DEFAULT_ALPHA = 0.7f;

	    private Drawable expandDrawable;
	    private Drawable collapseDrawable;

	    private SparseBooleanArray expandStates;

	    protected TextView contentView;

	    protected ImageButton toggleButton;

	    /**
	     * While true, onMeasure limits the text to collapsedMaxLines and records that height, and
	     * onClick animates to that height when the flag becomes true; false shows every line.
	     */
	    boolean expanded = true;

	    /**
	     * Passed to the listener with link clicks and expand changes so a caller can tell which
	     * row raised them.
	     */
	    int position;

	    /**
	     * Measured height of this whole view with the text clipped. Only onMeasure sets it, and
	     * only while expanded is true; it is the target when a click sets expanded to true.
	     */
	    private int collapsedHeight;

	    private int collapsedMaxLines;

	    /**
	     * Set by setText and cleared by the first onMeasure that runs while this view is not GONE,
	     * so the two-pass measure runs once for each new text.
	     */
	    private boolean measurePending;

	    private int statePosition;

	    TextView dividerLine;

	    TextView dividerBlank;

	    public void setPosition(int position) {
	        this.position = position;
	    }

	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.ll_expand_collapse:
	            case R.id.expand_collapse: {
	                // The button is visible only when the last pending measure found more lines
	                // than collapsedMaxLines, so clicks on short text do nothing.
	                if (toggleButton.getVisibility() == View.VISIBLE) {
	                    expanded = !expanded;
	                    toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

	                    if (expandStates != null) {
	                        expandStates.put(statePosition, expanded);
	                    }

	                    ExpandAnimation expandAni;

	                    if (expanded) {
	                        expandAni = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
	                    } else {
	                        // The target is the full text height plus the space this view adds
	                        // around the text. Example: a view of 200 holding a text view of 160,
	                        // with a full text height of 400, gives 400 + 200 - 160 = 440.
	                        expandAni = new ExpandAnimation(ExpandableTextView.this, getHeight(), contentViewFullTextHeight + getHeight() - contentView.getHeight());
	                    }

	                    // The height outlasts the animation because ExpandAnimation writes it into
	                    // the layout params.
	                    expandAni.setFillAfter(true);
	                    expandAni.setAnimationListener(new Animation.AnimationListener() {
	                        @Override
	                        public void onAnimationStart(Animation animation) {
	                        }

	                        @Override
	                        public void onAnimationEnd(Animation animation) {
	                            if (linkListener != null) {
	                                linkListener.onExpandChanged(expanded, position);
	                            }
	                        }

	                        @Override
	                        public void onAnimationRepeat(Animation animation) {
	                        }
	                    });
	                    // Stops an earlier toggle animation so it no longer writes the height
	                    // alongside the new one.
	                    clearAnimation();
	                    startAnimation(expandAni);
	                }
	                break;
	            }
	            default:
	                break;
	        }
	    }

	    private int contentViewFullTextHeight;
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // The pending branch measures twice: first with no line limit to count the lines, then
	        // with the limit applied to get the clipped height. While the view is GONE,
	        // measurePending stays set until the view is shown.
	        if (measurePending && this.getVisibility() != View.GONE) {
	            measurePending = false;
	            // Hidden first, so text that no longer overflows ends up with no toggle; only the
	            // overflow branch shows it again.
	            toggleButton.setVisibility(View.GONE);
	            contentView.setMaxLines(Integer.MAX_VALUE);
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	            if (contentView.getLineCount() > collapsedMaxLines) {
	                // Read after the unlimited pass, while the layout still holds every line.
	                this.contentViewFullTextHeight = getTextHeight(contentView);
	                if (expanded) {
	                    contentView.setMaxLines(collapsedMaxLines);
	                }
	                toggleButton.setVisibility(View.VISIBLE);
	                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	                if (expanded) {
	                    // Posted because getHeight reflects this measure only after layout. Until
	                    // the runnable runs, extraHeight keeps its previous value, which is 0 the
	                    // first time.
	                    contentView.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            // Space between the text and the bottom of this view
	                            extraHeight = getHeight() - contentView.getHeight();
	                        }
	                    });
	                    collapsedHeight = getMeasuredHeight();
	                }
	            }
	        } else {
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        }
	    }

	    private void initAttributes(AttributeSet attrs) {
	        // Defaults when an attribute is absent: 8 lines, 300 ms and alpha 0.7, with the
	        // built-in holo icons. The TypedArray is recycled at the end and must not be read
	        // after that.
	        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

	        collapsedMaxLines = ta.getInt(R.styleable.ExpandableTextView_collapsedMaxLines, 8);
	        animationDuration = ta.getInt(R.styleable.ExpandableTextView_expandAnimDuration, DEFAULT_ANIM_DURATION);
	        minAlpha = ta.getFloat(R.styleable.ExpandableTextView_expandAlphaStart, DEFAULT_ALPHA);
	        expandDrawable = ta.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
	        collapseDrawable = ta.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

	        if (expandDrawable == null) {
	            expandDrawable = getResources().getDrawable(R.drawable.ic_expand_small_holo_light);
	        }

	        if (collapseDrawable == null) {
	            collapseDrawable = getResources().getDrawable(R.drawable.ic_collapse_small_holo_light);
	        }

	        ta.recycle();
	    }

	    private static boolean hasHoneycomb() {
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	    }

	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	    static void setViewAlpha(View v, float alpha) {
	        if (hasHoneycomb()) {
	            v.setAlpha(alpha);
	        } else {
	            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
	            alphaAnimation.setDuration(0);
	            alphaAnimation.setFillAfter(true);
	            v.startAnimation(alphaAnimation);
	        }
	    }

	    /**
	     * Reads no attributes, so collapsedMaxLines, animationDuration and minAlpha stay 0 and
	     * both drawables stay null.
	     */
	    public ExpandableTextView(Context context) {
	        super(context);
	    }

	    /**
	     * Needs onFinishInflate to have run and needs non-null text, because setHtmlText calls
	     * toString on it before the emptiness check. It undoes what an earlier animation left
	     * behind (a max height and a fixed layout height) so the next measure sees the natural
	     * size. Empty text hides the whole view.
	     */
	    public void setText(CharSequence text) {
	        measurePending = true;
	        clearAnimation();
	        contentView.setMaxHeight(Integer.MAX_VALUE);
	        if (getLayoutParams() != null) {
	            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        }
	        setHtmlText(contentView, text);
	        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	        requestLayout();
	    }
	    // Maps each link's href to its anchor text
	    private HashMap<String, String> parseLinks(String htmlText) {
	        // The root element lets several top-level nodes parse as one XML document. nextText
	        // reads the anchor text, and a later link with the same href replaces the earlier
	        // entry. On a parse error, such as an unclosed tag, the map keeps only the links read
	        // before the error.
	        String xml = "<root>" + htmlText + "</root>";
	        HashMap<String, String> urlMap = new HashMap<String, String>();
	        ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
	        XmlPullParser parser = Xml.newPullParser();
	        try {
	            parser.setInput(input, "UTF-8");
	            int type = parser.getEventType();
	            while (type != XmlPullParser.END_DOCUMENT) {
	                switch (type) {
	                    case XmlPullParser.START_DOCUMENT:
	                        break;
	                    case XmlPullParser.START_TAG:
	                        if ("a".equals(parser.getName())) {
	                            String url = parser.getAttributeValue(null, "href");
	                            String text = parser.nextText();
	                            urlMap.put(url, text);
	                        }
	                        break;
	                    case XmlPullParser.END_TAG:
	                        break;
	                    case XmlPullParser.TEXT:
	                        break;
	                }
	                type = parser.next();
	            }
	        } catch (XmlPullParserException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return urlMap;
	    }
	    /**
	     * Takes the place of each URLSpan, so a tap goes to linkListener with the anchor text, the
	     * href and this view's position instead of opening the link.
	     */
	    private class LinkSpan extends ClickableSpan {
	        private String title;
	        private String url;
	        LinkSpan(String title, String url) {
	            this.title = title;
	            this.url = url;
	        }
	        @Override
	        public void onClick(View widget) {
	            if (linkListener != null) {
	                linkListener.onLinkClick(title, url, position);
	            }
	        }
	    }
	    /**
	     * Static, so one listener serves every instance, and each call to the setter replaces it
	     * for all of them.
	     */
	    static LinkClickListener linkListener;
	    public static void setExpandableCollapsedListener(LinkClickListener listener) {
	        linkListener = listener;
	    }
	    private void setHtmlText(TextView text, CharSequence content) {
	        // Html.fromHtml folds raw line breaks into spaces, so CRLF pairs become <br/> to keep
	        // them as breaks.
	        String htmlText = content.toString().replaceAll("\r\n", "<br/>");
	        text.setClickable(false);
	        text.setText(Html.fromHtml(htmlText.toString()));
	        // LinkMovementMethod is what routes taps on the text to its ClickableSpans.
	        text.setMovementMethod(LinkMovementMethod.getInstance());
	        CharSequence charSequence = text.getText();
	        if (charSequence instanceof Spannable) {
	            Spannable spannable = (Spannable) text.getText();
	            URLSpan[] urlSpans = spannable.getSpans(0, htmlText.length(), URLSpan.class);
	            SpannableStringBuilder span = new SpannableStringBuilder(charSequence);
	            // clearSpans strips every span from the copy, so the final text carries only the
	            // LinkSpans set below. Each LinkSpan takes its title from parseLinks, and the
	            // title is null when that href was not found there.
	            span.clearSpans();
	            HashMap<String, String> urls = parseLinks(htmlText);
	            for (URLSpan urlSpan : urlSpans) {
	                LinkSpan linkSpan = new LinkSpan(urls.get(urlSpan.getURL()), urlSpan.getURL());
	                span.setSpan(linkSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	            }
	            text.setText(span);
	        }
	    }
	    public interface LinkClickListener {
	        void onLinkClick(String title, String url, int position);
	        void onExpandChanged(boolean isExpaned, int position);
	    }
	    /**
	     * Interpolates this view's height linearly. Example: going from 200 to 440, an
	     * interpolatedTime of 0.5 gives 320, and with an extraHeight of 40 the text may grow to
	     * 280.
	     */
	    protected class ExpandAnimation extends Animation {
	        private final int startHeight;
	        private final int endHeight;
	        private final View view;

	        public ExpandAnimation(View view, int startHeight, int endHeight) {
	            this.view = view;
	            this.startHeight = startHeight;
	            this.endHeight = endHeight;
	            setDuration(animationDuration);
	        }

	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

	            // Subtracting extraHeight keeps the text inside the space left over by the view's
	            // other content.
	            contentView.setMaxHeight(newHeight - extraHeight);
	            if (Float.compare(minAlpha, 1.0f) != 0) {
	                setViewAlpha(contentView, minAlpha + (1f - minAlpha) * interpolatedTime);
	            }
	            // Writing the layout params on each frame is what changes the view's real size;
	            // willChangeBounds returning true declares this to the animation system.
	            view.getLayoutParams().height = newHeight;
	            view.requestLayout();
	        }

	        @Override
	        public void initialize(int width, int height, int parentWidth, int parentHeight) {
	            super.initialize(width, height, parentWidth, parentHeight);
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    }

	    int extraHeight;
	    /**
	     * The top of the line after the last one equals the height of all lines, and compound
	     * padding is added to it. This needs a TextView that has been laid out, so onMeasure calls
	     * it after super.onMeasure.
	     */
	    private static int getTextHeight(TextView textView) {
	        Layout layout = textView.getLayout();
	        int desired = layout.getLineTop(textView.getLineCount());
	        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
	        return desired + padding;
	    }

	    public ExpandableTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initAttributes(attrs);
	    }
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
	        super(context, attrs, defStyleAttr);
	        initAttributes(attrs);
	    }
	    /**
	     * Returns an empty string until inflation has found contentView.
	     */
	    public CharSequence getText() {
	        return contentView == null ? "" : contentView.getText();
	    }

	}
