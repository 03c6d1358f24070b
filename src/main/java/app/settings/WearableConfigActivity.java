/*
 * Base activity for a watch face settings screen: a RecyclerView whose row 0 is either a live
 * preview of the face, with a tappable view per enabled complication slot, or a plain title. The
 * subclass's setting rows follow, then a background image row when the face has a background slot.
 * Provider info for all slots is fetched in one request through ProviderInfoRetriever and flows
 * back via ProviderInfoCallback into the adapter's icon map. Chooser results arrive in
 * onActivityResult, keyed by request code. Subclasses supply the face renderer, provider class,
 * titles, icons and click handling.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.input.RotaryEncoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppContext;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import common.util.TextUtil;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.gl.RenderDefaults;
import app.watch.WatchComponent;
import app.watchface.AnalogWatchRenderer;
import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.watchface.WatchFaceService;

public abstract class WearableConfigActivity
    extends WearableActivity {

  private static final String TAG = "WearableConfigActivity";

  /**
   * Distinct from SettingsAdapter.CHOOSER_REQUEST_CODE (1001), so onActivityResult can tell a
   * background pick from a complication pick.
   */
  static final int BACKGROUND_CHOOSER_REQUEST_CODE = 1002;

  /**
   * Observes provider info after the adapter has processed it; register with addListener and
   * remove with removeListener.
   */
  public interface ComplicationListener {

    void onComplicationLoaded(int slotId, ComplicationProviderInfo info);
  }

  /**
   * Adds bottomSpacing below the final row only, and nothing when the preview is the sole row.
   */
  public class SettingsItemDecoration
      extends RecyclerView.ItemDecoration {

    /**
     * Read from the settings_circle_width dimension and truncated to whole pixels.
     */
    public final int bottomSpacing;

    SettingsItemDecoration() {
      final Resources resources = getResources();
      this.bottomSpacing =
          (int) resources.getDimension(R.dimen.settings_circle_width);
    }

    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView parent, final RecyclerView.State state) {

      // NO_POSITION occurs for views not bound to a position; they get no offset.
      final int position = parent.getChildAdapterPosition(view);
      if (position == RecyclerView.NO_POSITION) {
        return;
      }

      // No spacing when the preview is the only item.
      if (adapter.getItemCount() == 1 && canShowComplications()) {
        return;
      }
      // This local shadows the activity's adapter field from here on; the single-row check above
      // used the field.
      final RecyclerView.Adapter adapter = parent.getAdapter();
      if (adapter == null) {
        return;
      }

      // Adds space below the last item.
      if (position == adapter.getItemCount() - 1) {
        // Example: with 5 rows only position 4 gets rect.bottom set; other rects are left as
        // passed in.
        rect.bottom = bottomSpacing;
      }
    }
  }

  /**
   * When true the adapter shows exactly two rows, labels the setting row as reset default, and no
   * row counts as the background row.
   */
  public boolean isResetMode = false;
  public boolean isLocked = false;
  /**
   * When true, the next addComplicationViews removes and recreates existing slot views instead of
   * skipping them; that call clears it again.
   */
  public boolean allowViewReplace = false;

  public WearableRecyclerView recyclerView;
  public SettingsAdapter adapter;

  // Set when provider info was received from a chooser result.
  public AtomicBoolean providerInfoReceived = new AtomicBoolean(false);
  /**
   * Stays null when getWatchFace or its items are null, which makes hasItems and
   * hasBackgroundOption false.
   */
  public ComplicationList config;
  public boolean hasItems;
  public boolean hasBackgroundOption;
  public Context context;

  public ArrayList<ComplicationListener> listeners = new ArrayList<>();

  /**
   * -1 until a complication view is tapped.
   */
  public int getSelectedSlot() {
    return adapter.selectedSlot;
  }

  public boolean hasBackgroundDrawable() {
    return adapter.backgroundIcon != null;
  }

  /*
   * Handles the result of a provider chooser.
   */
  @Override public void onActivityResult(
      int requestCode, int resultCode, Intent data) {

    // Data is read only on RESULT_OK; other request codes match no case and do nothing.
    if (resultCode == RESULT_OK) {
      final ComplicationProviderInfo info = data.getParcelableExtra(
          "android.support.wearable.complications.EXTRA_PROVIDER_INFO");

      // The request code picks the branch; the complication slot itself comes from
      // adapter.selectedSlot, set by launchChooser before the chooser opened.
      final int slot = requestCode;
      switch (slot) {

        case SettingsAdapter.CHOOSER_REQUEST_CODE:
          // Mark this so we don't try to ask for this data in onResume.
          providerInfoReceived.set(true);
          // If info is null, onComplicationLoaded stores null for the slot and draws the plus icon
          // with a dashed border.
          adapter.onComplicationLoaded(adapter.selectedSlot, info);

          // Single-provider faces rebuild the slot views after 400 ms instead of recapturing the
          // preview image.
          if (usesSingleProvider()) {
            if (adapter.previewHolder != null) {
              recyclerView.postDelayed(
                  new Runnable() {
                    @Override
                    public void run() {
                      adapter.previewHolder.addComplicationViews();
                    }
                  },
                  400L);
            }
          } else {
            adapter.refreshPreview();
          }
          return;

        // Refreshes the whole list one second later, calls the subclass hook, then updates the
        // background row icon at once.
        case BACKGROUND_CHOOSER_REQUEST_CODE:
          // Refreshes the list after a delay.
          recyclerView.postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  refreshItems();
                }
              },
              1000);
          onComplicationInfoChanged(info);
          adapter.updateBackgroundIcon(info);
          // finishActivity with this request code ends the chooser activity if it is still
          // running.
          finishActivity(slot);
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_config_settings);

    recyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);

    context = this.getApplicationContext();
    // If either value is null, config stays null, and the flags below then report no
    // complications.
    if(this.getWatchFace() != null && this.getWatchFace().getComplicationItems() != null)
      config = this.getWatchFace().getComplicationItems();

    // The background counts as a slot, so a face with zero complications but a background gives 0
    // + 1 > 0, which is true.
    this.hasItems =
        config != null &&
        (config.hasBackground ?
        (config.complications.size() + 1) :
        config.complications.size()) > 0;
    this.hasBackgroundOption = config != null && this.config.hasBackground;

    // Initializes Adapter.
    adapter = new SettingsAdapter();
    // Set before setAdapter, because RecyclerView refuses to change stable ids once the adapter
    // has observers.
    adapter.setHasStableIds(supportsStableIds());

    recyclerView.setLayoutManager(
    new LinearLayoutManager(context));

    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SettingsItemDecoration());

    // Adjusts the list once it is laid out.
    refreshOnPreDraw();
    adapter.notifyDataSetChanged();

    AppContext.logEvent(this, WatchComponent.Settings, "watchface_settings", "Open Watchface Settings");
  }

  /**
   * Registers a one-shot pre-draw listener: on the first frame it schedules addComplicationViews
   * for single-provider faces after 350 ms, sets the top padding, then removes itself so later
   * frames skip it.
   */
  private void refreshOnPreDraw() {
    recyclerView.getViewTreeObserver().addOnPreDrawListener(
        new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            // Runs once, for the first frame drawn.
            if (hasItems && canShowComplications() && usesSingleProvider()) {
              recyclerView.postDelayed(
                  new Runnable() {
                    @Override
                    public void run() {
                      // Runs only when canShowComplications is true, which is also the condition
                      // under which getItemViewType makes row 0 the preview.
                      adapter.previewHolder.addComplicationViews();
                    }
                  },
                  350L);
            }
            adapter.updateTopPadding();
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning true lets this frame draw.
            return true;
          }
        });
  }

  @Override public void onDestroy() {
    // Detaching the adapter releases its ProviderInfoRetriever.
    recyclerView.setAdapter(null);
    super.onDestroy();
  }

  @Override public void onPause() {
    // Paired with registration in onResume, so the receiver is only registered while the activity
    // is resumed.
    unregisterReceiver(complicationReceiver);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    registerReceiver(
        complicationReceiver,
        new IntentFilter("com.solrerio.common.ACTION_COMPLICATION_RECEIVER"));

    // Every resume rebinds all rows and recaptures the preview image from the renderer.
    adapter.notifyDataSetChanged();
    adapter.refreshPreview();

    // Re-applies the complication bounds unless a chooser result just delivered them.
    if (usesSingleProvider() && adapter.previewHolder != null &&
        !providerInfoReceived.get()) {
      adapter.previewHolder.layoutComplications(adapter.previewHolder);
    }

    // Cleared after use, so only the first resume after a chooser result skips
    // layoutComplications.
    providerInfoReceived.set(false);
  }

  /**
   * The watch face service whose complications the chooser and the retriever address.
   */
  public abstract Class<? extends WatchFaceService> getProviderClass();

  /**
   * Number of subclass rows, excluding row 0 and the background row.
   */
  public abstract int getSettingCount();

  /**
   * position is the adapter position, in which 0 is the preview or title row.
   */
  public abstract String getItemTitle(int position);

  public Drawable getResetIcon() {
    return null;
  }

  public abstract Drawable getItemIcon(int position);

  public abstract void onItemClicked(int position);

  public void onComplicationInfoChanged(final ComplicationProviderInfo info) {
  }

  public String getAnalyticsName() {
    return null;
  }

  /**
   * Null means the row has no switch: onBindViewHolder hides it and ChooserClickListener leaves it
   * unchanged.
   */
  public Boolean isItemChecked(int position) {
    return null;
  }

  /**
   * When true, RecyclerView takes item ids from positionToId.
   */
  public boolean supportsStableIds() {
    return false;
  }

  /**
   * Example: row 0 gets id -1 and the first settings row gets id 0.
   */
  public int positionToId(int position) {
    return position - 1;
  }

  public void refreshItems() {
    adapter.notifyDataSetChanged();
  }

  /**
   * position counts settings rows from zero; the +1 skips row 0.
   */
  public void notifyItemChangedAt(int position) {
    adapter.notifyItemChanged(position + 1);
  }

  /**
   * Flags row 0 and rebinds it; onBindViewHolder then re-adds slot views and refetches provider
   * info.
   */
  public void markBackgroundChanged() {
    adapter.needsRefresh = true;
    adapter.notifyItemChanged(0);
  }

  /**
   * The preview needs both some slots and a subclass that allows provider choice; otherwise row 0
   * is the title.
   */
  public boolean canShowComplications() {
    return hasItems && supportsProviderChoice();
  }

  public boolean supportsProviderChoice() {
    return true;
  }

  public boolean usesSingleProvider() {
    return false;
  }

  public void addListener(ComplicationListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ComplicationListener listener) {
    listeners.remove(listener);
  }

  public abstract AnalogWatchRenderer getWatchFace();

  /**
   * Consumes only rotary scroll events, turning them into vertical list scrolling; all other
   * events return false.
   */
  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_SCROLL &&
        RotaryEncoder.isFromRotaryEncoder(event)) {
      // Don't forget the negation here
      float delta = -RotaryEncoder.getRotaryAxisValue(event) *
          RotaryEncoder.getScaledScrollFactor(getApplicationContext());
      // Swap these axes to scroll horizontally instead
      recyclerView.scrollBy(0, Math.round(delta));
      return true;
    }
    return false;
  }

  /**
   * Includes row 0 and the background row.
   */
  public int getAdapterItemCount() {
    return adapter.getItemCount();
  }

  /**
   * The "Background image" row is the last row, present only when the face has a background slot
   * and the list is not in reset mode.
   */
  public boolean isBackgroundRow(int position) {
    // Example: 3 settings with a background give 5 rows, so only position 4 matches; in reset mode
    // no row matches.
    return hasBackgroundOption && !isResetMode && position == getAdapterItemCount() - 1;
  }

  public void reloadAdapter() {
    adapter.refreshPreview();
  }

  /**
   * Receives complication change broadcasts.
   */
  public final BroadcastReceiver complicationReceiver = new ComplicationReceiver(this);

  /**
   * Owns the ProviderInfoRetriever, the per-slot icon cache and the preview holder; the outer
   * activity's flags decide the row count and row types.
   */
  class SettingsAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned to onActivityResult when a complication chooser finishes.
     */
    private static final int CHOOSER_REQUEST_CODE = 1001;

    private static final int VIEW_TYPE_PREVIEW = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_SETTINGS = 2;

    /**
     * Prevents a second retrieval from starting while one is in progress; only onBindViewHolder's
     * refresh path resets it.
     */
    public boolean isLoading = false;
    public boolean needsRefresh = false;
    public ProviderInfoRetriever infoRetriever;

    // Provider icons by complication slot.
    public HashMap<Integer, Icon> complicationIcons = new HashMap<>();
    /**
     * -1 until launchChooser records a slot.
     */
    public int selectedSlot = -1;
    /**
     * Null makes the background row show the plus icon.
     */
    public Drawable backgroundIcon;

    /**
     * The most recent holder created for the preview type; null until row 0 is created as a
     * preview.
     */
    public ComplicationViewHolder previewHolder;
    public String headerText;

    /**
     * The retriever is created with a cached thread pool and initialised before the first fetch;
     * onDetachedFromRecyclerView releases it.
     */
    SettingsAdapter() {
      infoRetriever = new ProviderInfoRetriever(
          context, Executors.newCachedThreadPool());
      infoRetriever.init();
      // Called from the constructor, so the fetch starts while onCreate is still setting up the
      // list.
      fetchComplicationInfo();
    }

    public void fetchComplicationInfo() {

      // Parsed as (!hasItems && !hasBackgroundOption) || isLoading; because a null config makes
      // both flags false, config is non-null past this point.
      if (!hasItems && !hasBackgroundOption || isLoading) {
        return;
      }
      isLoading = true;
      needsRefresh = false;

      final int[] ids;

      // Add on our background id so we only run this lookup once.
      if (config.hasBackground) {
        // Example: ids {3, 4} with background id 9 become {3, 4, 9}.
        ids = Arrays.copyOf(config.getIds(), config.getIds().length + 1);
        ids[ids.length - 1] = config.getBackgroundId();
      } else {
        ids = config.getIds();
      }

      // One request covers all ids; ProviderInfoCallback is invoked once per slot.
      infoRetriever.retrieveProviderInfo(
          new ProviderInfoCallback(SettingsAdapter.this),
          new ComponentName(context, getProviderClass()), ids);
    }

    public void onComplicationLoaded(int slot, ComplicationProviderInfo info) {
      // A null entry is stored rather than removed, so the get(slot) calls below read null and
      // draw the empty-slot look.
      if (info == null || info.providerIcon == null) {
        complicationIcons.put(slot, null);
      } else {
        complicationIcons.put(slot, info.providerIcon);
      }

      // The icon is cached before these checks; drawing stops for disabled slots or when the
      // preview is not shown.
      if (!config.getComplication(slot).isEnabled() || !canShowComplications()) {
        return;
      }
      if (slot < 0) {
        return;
      }

      final ImageView imageView;
      if (previewHolder != null && previewHolder.getRootLayout() != null) {
        // addComplicationViews gives each slot view the slot id as its view id, which is what this
        // lookup relies on.
        imageView = previewHolder.getRootLayout().findViewById(slot);
      } else {
        imageView = null;
      }

      if (imageView == null) {
        TextUtil.concat("Complication Image view doesn't exist: ", slot);
        return;
      }

      // An unmeasured view cannot size the bitmap, so row 0 is flagged and rebound instead, which
      // refetches all provider info.
      if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
        markBackgroundChanged();
        return;
      }

      // Converts the provider icon into a bitmap.
      Drawable drawable;
      Bitmap bmpIcon;
      if (complicationIcons.get(slot) != null) {
        drawable = complicationIcons.get(slot).loadDrawable(
            context);
        if (drawable == null) {
          // A drawable that fails to load becomes a 1x1 fully transparent bitmap, so the slot
          // shows only its border.
          bmpIcon = Bitmap.createBitmap(new int[]{Color.argb(0, 0, 0, 0)}, 1, 1, Bitmap.Config.ARGB_8888);
        } else {
          bmpIcon = ComplicationImages.toBitmap(drawable);
        }
      } else {
        // Slots with no provider icon show the plus drawable.
        drawable = android.support.v4.content.ContextCompat.getDrawable(context,
            R.drawable.ic_plus);
        bmpIcon = ComplicationImages.toBitmap(drawable);
      }

      // Corner radii for a circular shape.
      final float[] radii = new float[8];
      // Half the width on all eight corner radii makes the mask round for a square view.
      Arrays.fill(radii, imageView.getWidth() / 2f);

      // Ripple mask and background.
      final RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
      final ShapeDrawable mapDrawable = new ShapeDrawable(roundRectShape);
      final GradientDrawable shape = new GradientDrawable();
      shape.setColor(Color.TRANSPARENT);
      shape.setCornerRadius(imageView.getWidth() / 2f);

      // Ripple / touch effects.
      final int[][] states = {
          {android.R.attr.state_enabled},
          {-android.R.attr.state_enabled},
          {-android.R.attr.state_checked},
          {android.R.attr.state_pressed}};
      final ColorStateList rippleColor = new ColorStateList(states, new int[]{
          Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE});

      final float ratio = 0.66f;
      // Uses the shorter side; example 100x80 gives 80, scaled to (int)(80 * 0.66) = 52 pixels
      // square.
      final int imageWidth = (imageView.getHeight() > imageView.getWidth())? imageView.getWidth() : imageView.getHeight();
      final int scaledWidth = (int) (imageWidth * ratio);
      final int scaledHeight = (int) (imageWidth * ratio);

      // Solid white border for set complications, dashed for empty ones.
      if (complicationIcons.get(slot) != null) {

        // Set slots get a solid 2 px ring; empty slots get a 3 px ring with 5 px dashes and 5 px
        // gaps.
        shape.setStroke(2, Color.WHITE);
      } else {
        shape.setStroke(3, Color.WHITE, 5f, 5f);
      }
      final Bitmap bitmap = Bitmap.createScaledBitmap(bmpIcon, scaledWidth, scaledHeight, true);
      imageView.setImageBitmap(bitmap);
      // The ripple draws the ringed shape as its content and uses the rounded shape as its mask.
      imageView.setBackground(new RippleDrawable(rippleColor, shape, mapDrawable));
    }

    /**
     * Null info clears the icon; info without a provider icon logs an error and keeps the previous
     * icon.
     */
    public void updateBackgroundIcon(final ComplicationProviderInfo info) {

      if (info == null) {
        backgroundIcon = null;
      } else {
        if (info.providerIcon == null) {
          Log.e(TAG, "No providerIcon for: " + info.toString());
        } else {
          Drawable background;
          background = info.providerIcon.loadDrawable(context);
          backgroundIcon = background;
        }
      }
      // Rebinds the last row, which is the background row when one exists.
      notifyItemChanged(getAdapterItemCount() - 1);
    }

    /**
     * Runs only once children exist and the preview is shown; it scrolls to the focused child's
     * position, or to 0, and sets the top padding to the expand icon's intrinsic height.
     */
    void updateTopPadding() {
      if (recyclerView.getChildCount() < 1 || !canShowComplications()) {
        return;
      }

      final int iconHeight =
          getDrawable(R.drawable.ic_expand_more_white_22).getIntrinsicHeight();
      int padding = iconHeight;

      int pos = 0;
      View v = recyclerView.getFocusedChild();
      if (v != null) {
        pos = recyclerView.getLayoutManager().getPosition(v);
      }
      recyclerView.getLayoutManager().scrollToPosition(pos);

      recyclerView.setPadding(
          recyclerView.getPaddingLeft(),
          padding,
          recyclerView.getPaddingRight(),
          recyclerView.getPaddingBottom());
    }

    public void refreshPreview() {
      if (previewHolder != null) {
        previewHolder.refreshPreviewImage();
      }
    }

    // Counts the settings options plus the preview or title row.
    @Override
    public int getItemCount() {
      // Reset mode shows row 0 plus a single reset row.
      if (isResetMode) {
        return 2;
      }
      // One extra for row 0, so 3 settings give 4 rows, plus the background row when there is one.
      return getSettingCount() + 1 + (hasBackgroundOption ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
      // Used only when supportsStableIds returns true.
      return positionToId(position);
    }

    @Override
    public int getItemViewType(int position) {
      // Only position 0 varies in type; every other position is a settings row.
      final boolean showPreview = hasItems && canShowComplications() && position == 0;
      final boolean showTitle = (!hasItems || !canShowComplications()) && position == 0;

      return showPreview ?
          VIEW_TYPE_PREVIEW :
          showTitle ?
              VIEW_TYPE_TITLE :
              VIEW_TYPE_SETTINGS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType) {

      switch (viewType) {
        case VIEW_TYPE_PREVIEW:
          // The reference lets the activity redraw slots and the preview outside of binding.
          previewHolder =
              new ComplicationViewHolder(
                  LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.config_menu_complication_preview,
                          parent,
                          false));
          return previewHolder;
        case VIEW_TYPE_TITLE:
          return new HeaderViewHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.settings_header_item,
                      parent,
                      false));
        case VIEW_TYPE_SETTINGS:
          return new ToggleViewHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.settings_list_item,
                      parent,
                      false)
          );
      }
      // Reached only for a view type that getItemViewType never returns.
      return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {

      int containerId;
      switch (holder_.getItemViewType()) {

        case VIEW_TYPE_PREVIEW:
          // needsRefresh is set by markBackgroundChanged when a slot view was unmeasured.
          if (needsRefresh) {
            if (previewHolder != null) {
              previewHolder.addComplicationViews();
            }
            if (needsRefresh) {
              needsRefresh = true;
              // Clearing isLoading lets fetchComplicationInfo start again even if an earlier fetch
              // has not finished.
              isLoading = false;
              fetchComplicationInfo();
            }
          }
          break;
        case VIEW_TYPE_TITLE:
          HeaderViewHolder holder = (HeaderViewHolder) holder_;
          containerId = position;
          holder.root.setTag(containerId);
          // A null headerText falls back to the settings string.
          holder.headerView.setText(headerText == null ? getString(StringResources.settings) : headerText);
          break;
        case VIEW_TYPE_SETTINGS:
            ToggleViewHolder toggleHolder = (ToggleViewHolder) holder_;
            containerId = position;
            toggleHolder.root.setTag(containerId);

            if (isItemChecked(position) != null) {
              toggleHolder.toggle.setVisibility(View.VISIBLE);
              toggleHolder.toggle.setChecked(isItemChecked(position));
            } else {
              toggleHolder.toggle.setVisibility(View.GONE);
            }
            // The background row check comes before reset mode, so the background row keeps its
            // own label and icon.
            if (isBackgroundRow(position)) {
              toggleHolder.nameView.setText(getString(StringResources.background_image));
              toggleHolder.iconView.setImageDrawable(
                  hasBackgroundDrawable() ? backgroundIcon :
                      getDrawable(R.drawable.ic_plus));
            } else {
              if (isResetMode) {
                toggleHolder.nameView.setText(getString(StringResources.reset_default));
                toggleHolder.iconView.setImageDrawable(getResetIcon());
              } else {
                toggleHolder.nameView.setText(getItemTitle(position));
                toggleHolder.iconView.setImageDrawable(getItemIcon(position));
              }
            }
            break;
      }
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

      infoRetriever.release();
    }

    /**
     * Every settings row, including the background row, gets a ChooserClickListener.
     */
    class ToggleViewHolder
        extends RecyclerView.ViewHolder {

      public View root;
      public ImageView iconView;
      public TextView nameView;
      public Switch toggle;

      ToggleViewHolder(View view) {

        super(view);
        root = view;
        iconView = (ImageView) view.findViewById(R.id.icon);
        nameView = (TextView) view.findViewById(R.id.name);
        toggle = (Switch) view.findViewById(R.id.toggle);

        // The listener keeps the holder so it can read the current adapter position at click time.
        root.setOnClickListener(new ChooserClickListener(this, SettingsAdapter.this));
      }
    }

    class HeaderViewHolder
        extends RecyclerView.ViewHolder {

      public View root;
      public TextView headerView;

      HeaderViewHolder(View view) {

        super(view);
        root = view;
        headerView = (TextView) view.findViewById(R.id.header);
      }
    }

    /**
     * Shows the watch face preview with a view for each complication slot.
     */
    class ComplicationViewHolder
        extends RecyclerView.ViewHolder {

      // Preview size used to place complications.
      public final float widthScale = RenderDefaults.defaultSizeX * 0.8f;
      /**
       * drawBounds are multiplied by these; for example, a draw width of 0.25 becomes 0.2 times
       * defaultSizeX pixels.
       */
      public final float heightScale = RenderDefaults.defaultSizeY * 0.8f;

      public RelativeLayout rootLayout;
      public ImageView previewImage;

      /**
       * The preview image is added before the slot views, and RelativeLayout draws later children
       * on top, so the slots stay tappable above it.
       */
      ComplicationViewHolder(View view) {
        super(view);

        // Finds the layout that holds the preview and the complication views.
        rootLayout = view.findViewById(R.id.complication_root_view);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            (int) widthScale, (int) heightScale);
        // The preview view is created with the application context rather than the activity.
        previewImage = new ImageView(context);
        previewImage.setLayoutParams(params);

        // Loads the watchface background to display.
        loadBackgroundImage();

        // Adds the preview image to the layout.
        rootLayout.addView(previewImage);
        // Adds a view for each enabled complication.
        addComplicationViews();

        // Hides the more-options view when the preview is the only item.
        view.findViewById(R.id.more_options_image_view)
            .setVisibility(
                getAdapter().getItemCount() == 1 && canShowComplications() ?
                    View.INVISIBLE :
                    View.VISIBLE);
      }

      RelativeLayout getRootLayout() {
        return rootLayout;
      }

      void refreshPreviewImage() {
        loadBackgroundImage();
      }

      /**
       * Captures one frame in FULL mode, with the renderer hidden and resumed only for the
       * capture, then paused and made visible again.
       */
      public final void loadBackgroundImage() {

        // 127 of 255 draws the preview at about half opacity.
        previewImage.setImageAlpha(127);
        final Resources resources = getResources();
        final AnalogWatchRenderer analogRenderer = WearableConfigActivity.this.getWatchFace();
        analogRenderer.setVisible(false);
        analogRenderer.onResume();
        final Bitmap background = analogRenderer.captureFrame(SettingsListActivity.PanelMode.FULL);
        analogRenderer.onPause();
        analogRenderer.setVisible(true);

        final android.support.v4.graphics.drawable.RoundedBitmapDrawable dr =
            RoundedBitmapDrawableFactory.create(resources, background);
        // setCircular crops the captured frame to a circle.
        dr.setCircular(true);

        previewImage.setImageDrawable(dr);
      }

      /**
       * For each slot, an enabled slot gets an ImageView whose id is the slot id, positioned by
       * its scaled drawBounds. Existing views are kept unless allowViewReplace is set, and
       * disabled slots lose their view.
       */
      public void addComplicationViews() {

        for (Map.Entry<Integer, ComplicationRenderer2> entry : config.complications.entrySet()) {

          final ComplicationRenderer2 renderer = entry.getValue();
          final int comp_id = entry.getKey();

          if (renderer.enabled) {

            if (rootLayout.findViewById(comp_id) != null) {
              if (allowViewReplace) {
                rootLayout.removeView(rootLayout.findViewById(comp_id));
              } else {
                continue;
              }
            }

            // Example: if widthScale were 320, a left bound of 0.1 would give a leftMargin of 32
            // pixels.
            final float imageWidth = renderer.drawBounds.width() * widthScale;
            final float imageHeight = renderer.drawBounds.height() * heightScale;
            final float x = renderer.drawBounds.left * widthScale;
            final float y = renderer.drawBounds.top * heightScale;

            final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
            params.leftMargin = (int) x;
            params.topMargin = (int) y;

            final ImageView renderView = new ImageView(context);
            renderView.setId(comp_id);
            renderView.setLayoutParams(params);
            renderView.setScaleType(ImageView.ScaleType.CENTER);

            rootLayout.addView(renderView);
            // Each new view gets its own listener bound to its slot.
            renderView.setOnClickListener(new ComplicationClickListener(this, comp_id));

          } else {
            if (rootLayout.findViewById(comp_id) != null) {
              rootLayout.removeView(rootLayout.findViewById(comp_id));
            }
          }
        }
        // allowViewReplace is an activity field, so a single call consumes it.
        allowViewReplace = false;
      }

      // Moves the layout to match the renderer bounds.
      void layoutComplications(ComplicationViewHolder previewHolder) {
        // Repositions existing slot views with the same scaling as addComplicationViews, without
        // recreating them; slots that have no view are skipped.
        for (Map.Entry<Integer, ComplicationRenderer2> entry :
            config.complications.entrySet()) {
          final int compId = entry.getKey();
          ImageView renderView = null;
          if (previewHolder.rootLayout.findViewById(compId) != null) {
            renderView =
                previewHolder.rootLayout.findViewById(compId);
          }
          if (renderView != null) {
            final float imageWidth =
                config.getComplication(compId).drawBounds.width() * widthScale;
            final float imageHeight =
                config.getComplication(compId).drawBounds.height() * heightScale;
            final float x =
                config.getComplication(compId).drawBounds.left * widthScale;
            final float y =
                config.getComplication(compId).drawBounds.top * heightScale;

            final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
            params.leftMargin = (int) x;
            params.topMargin = (int) y;

            previewHolder.rootLayout.updateViewLayout(renderView, params);
          }
        }
      }

      // Opens the provider chooser for a complication slot.
      void launchChooser(ComplicationViewHolder holder, int slot) {

        // Stores the selected slot so we can refresh it when the complication changes.
        final SettingsAdapter adapter = holder.getAdapter();
        // Stored before the chooser opens, because the result's request code carries no slot.
        adapter.selectedSlot = slot;
        // A negative slot still records the selection but opens no chooser.
        if (slot >= 0) {
          Intent intent =
              ComplicationHelperActivity.createProviderChooserHelperIntent(
                  adapter.getActivity().context,
                  new ComponentName(
                      holder.getAdapter().getActivity().context,
                      holder.getAdapter().getActivity().getProviderClass()),
                  slot,
                  config.complicationTypes.get(slot));
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The result returns to onActivityResult under CHOOSER_REQUEST_CODE.
          holder.getAdapter().getActivity().startActivityForResult(
              intent,
              CHOOSER_REQUEST_CODE);
        }
      }

      private SettingsAdapter getAdapter() {

        return SettingsAdapter.this;
      }
    }

    /**
     * Lets the holders and listeners reach the outer activity.
     */
    final WearableConfigActivity getActivity() {

      return WearableConfigActivity.this;
    }
  }
}
