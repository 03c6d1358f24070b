/*
 * Builds one onboarding page from its arguments: onCreate copies the header id, text, text id and
 * caps flag out of the argument bundle, and onCreateView inflates the page and fills it. The
 * header resource's type decides the layout: a string resource becomes a title, and any other
 * resource fills the icon. Literal text takes precedence over a text resource.
 */
package app.onboarding;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.watch.TypefaceCache;
import app.watchface.ui.AppPreferences;

import java.util.Locale;

/**
 * One onboarding page: a header (icon or title) and a text.
 */

public class OnboardingFragment extends Fragment {

    /**
     * These are the bundle keys, and whatever creates the fragment must store its arguments under
     * the same names.
     */
    private static final java.lang.String ARG_HEADER_RESID = "header";
    private static final java.lang.String ARG_TEXT_RESID = "textResId";
    private static final java.lang.String ARG_TEXT = "text";
    private static final java.lang.String ARG_ISCAPS = "isCaps";

    public int headerResId;
    public int textResId;
    public java.lang.String text;
    public boolean allCaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: ids 0, text null and caps off.
        if (getArguments() != null) {
            headerResId = getArguments().getInt(ARG_HEADER_RESID);
            textResId = getArguments().getInt(ARG_TEXT_RESID);
            text = getArguments().getString(ARG_TEXT);
            allCaps = getArguments().getBoolean(ARG_ISCAPS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onboarding, container, false);
        ImageView iconIv = (ImageView) v.findViewById(R.id.icon);
        TextView headerTv = (TextView) v.findViewById(R.id.title);
        TextView textTv = (TextView) v.findViewById(R.id.text);

        textTv.setTypeface(AppPreferences.getInstance(getContext()).getOnboardingTypeface());
        textTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);

        // The resource type name ("string", "drawable" and so on) picks the header branch. An id
        // that does not resolve throws, which hides the icon and leaves the type empty, so it
        // falls through to the default branch.
        String type = "";
        try {
            type = getResources().getResourceTypeName(headerResId);
        } catch (Resources.NotFoundException e) {
            iconIv.setVisibility(View.GONE); // Icon not found. Hide it.
        }

        switch(type) {
            case "string":
                headerTv.setText(headerResId);

                // Set primary font for English only.
                if (Locale.getDefault().getLanguage().equals("en")) {
                    headerTv.setTypeface(TypefaceCache.getTypeface(getContext(),
                            getString(StringResources.microapp_primary_font)));
                }
                headerTv.setVisibility(View.VISIBLE);
                iconIv.setVisibility(View.GONE);
                break;
            default:
                iconIv.setImageResource(headerResId);
                break;
        }

        // Literal text wins; otherwise textResId must name a string resource.
        if (text != null) {
            textTv.setText(text);
        } else {
            textTv.setText(textResId);
        }

        // Uppercasing runs after the text is set, so it applies to either source, and it follows
        // the default locale's case rules.
        if (allCaps) {
            textTv.setText(textTv.getText().toString().toUpperCase());
        }

        return v;
    }

}
