/*
 * Base activity for choosing one Color2 option from a curved, snapping wearable list with an
 * optional circular preview. applyIntent reads the items, watch face, type and a panel mode from
 * the intent and lays out preview, side pads and header. While scrolling, SettingsScroller stores
 * the centered row as selectedPosition and submits to refreshDebouncer, whose callback calls
 * onItemChosen and redraws the preview on the UI thread; tapping a row calls selectItem instead,
 * which reports the choice and finishes. onPause logs the selected item.
 */
package app.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.BoxInsetLayout;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearSnapHelper;
import app.core.AppContext;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import app.watchface.Color2;
import com.solrerio.wearables.sk.R;
import app.watchface.Debouncer;
import app.watch.WatchComponent;

import java.util.List;

public abstract class SettingsListActivity
		extends WearableActivity
{
	private static final String TAG = SettingsListActivity.class.getSimpleName();


	public String watchFace;
	public String type;
	public List<Color2> items;
	/**
	 * Index into items of the row last found centered; starts at 0 and is set by SettingsScroller.
	 */
	public int selectedPosition;
	public RecyclerView.LayoutManager layoutManager;
	public SettingsAdapter adapter;

	/**
	 * elapsedRealtime of the last applyIntent, used by onNewIntent to drop intents that arrive
	 * within 2000 ms.
	 */
	public long openedAtMillis;

	public LinearLayout rootLayout;
	public TextView headerView;
	public ImageView previewImage;
	public WearableRecyclerView recyclerView;
	public View leftPad;
	public View rightPad;

	/**
	 * Its enabled flag is cleared in onPause and set again in onResume.
	 */
	public Debouncer<Integer> refreshDebouncer = new Debouncer<Integer>(new SettingsCallback(this), 500);
	/**
	 * True unless DISABLED mode hid the preview; it also decides whether rows show their labels.
	 */
	public boolean previewShown = true;

	@Override
	public void onPause()
	{
		// Throws if items is null or selectedPosition is out of range, e.g. with an empty list.
		Color2 item = items.get(selectedPosition);
		AppContext.logEvent(this, WatchComponent.Settings, type + "/" + item.id, watchFace);
		super.onPause();
		refreshDebouncer.enabled = false;
	}

	@Override
	public void onResume()
	{
		// Redrawn only when shown, since in DISABLED mode previewImage holds a plain color.
		if (previewShown)
		{
			refreshPreview();
		}
		super.onResume();
		refreshDebouncer.enabled = true;
	}

	/**
	 * Static accessors let the separate listener classes reach these fields.
	 */
	public static Debouncer getRefreshDebouncer(SettingsListActivity activity)
	{
		return activity.refreshDebouncer;
	}

	public static WearableRecyclerView getRecycler(SettingsListActivity activity)
	{
		return activity.recyclerView;
	}

	public static TextView getHeaderView(SettingsListActivity activity)
	{
		return activity.headerView;
	}

	public abstract void onItemChosen(int position);

	/**
	 * Fallback when the intent has no options extra; returning null here leaves items null.
	 */
	public List<Color2> getDefaultItems()
	{
		return null;
	}

	/**
	 * Reports the choice, then closes with no enter animation and a slide out to the right.
	 */
	public void selectItem(int position)
	{
		onItemChosen(position);

		finish();
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}

	/**
	 * The scroll waits for a pre-draw listener because rows may not be laid out yet.
	 */
	public void scrollToItem(Color2 item)
	{
		int index = items.indexOf(item);
		recyclerView.getViewTreeObserver().addOnPreDrawListener(new SettingsPreDrawListener(this, index));
	}

	public void notifyAdapter()
	{
		adapter.notifyDataSetChanged();
	}

	public abstract Bitmap createPreviewBitmap();

	/**
	 * Builds the bitmap from the subclass, crops it to a circle and shows it in previewImage.
	 */
	public void refreshPreview()
	{
		Bitmap bitmap = createPreviewBitmap();
		android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
		drawable.setCircular(true);
		previewImage.setImageDrawable(drawable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_list_preview);

		rootLayout = (LinearLayout)findViewById(R.id.parent);
		previewImage = (ImageView)findViewById(R.id.preview);
		headerView = (TextView)findViewById(R.id.header);
		leftPad = findViewById(R.id.left_pad);
		rightPad = findViewById(R.id.right_pad);
		recyclerView = (WearableRecyclerView)findViewById(R.id.recycler_view);

		// Runs after the views are found, since it writes to them, and before the adapter is
		// built, since the adapter reads items and previewShown.
		applyIntent(getIntent());

		adapter = new SettingsAdapter();

		// SettingsScroller both curves rows and tracks the centered one; the snap helper below
		// settles a row in the middle.
		layoutManager = new WearableLinearLayoutManager(this, new SettingsScroller(this, this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	   	recyclerView.setEdgeItemsCenteringEnabled(true);
		// The header moves up with the list's scroll offset.
		recyclerView.getViewTreeObserver().addOnScrollChangedListener(new SettingsScrollListener(this));

		new LinearSnapHelper().attachToRecyclerView(recyclerView);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_SCROLL && RotaryEncoder.isFromRotaryEncoder(ev))
		{
			// Don't forget the negation here
			float delta = -RotaryEncoder.getRotaryAxisValue(ev) * RotaryEncoder
					.getScaledScrollFactor(getApplicationContext());

			// E.g. axis value 1 with scaled factor 64 gives delta -64, so the list scrolls 64 px
			// up; returning true marks the event consumed.
			recyclerView.scrollBy(0, Math.round(delta));
			return true;
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		int debounceDelay = 2000;
		// E.g. loaded at 10000 ms: an intent at 11500 is ignored, one at 12500 reloads items and
		// refreshes the adapter.
		if (openedAtMillis < SystemClock.elapsedRealtime() - debounceDelay)
		{
			applyIntent(intent);
			notifyAdapter();
		}
	}

	public final void applyIntent(Intent intent)
	{
		// Stamped first so onNewIntent's window starts from this load.
		openedAtMillis = SystemClock.elapsedRealtime();
		watchFace = intent.getStringExtra("watchface");
		type = intent.getStringExtra("type");
		items = intent.getParcelableArrayListExtra("options");

		if (items == null)
		{
			// Used when the intent carries no options extra.
			items = getDefaultItems();
		}

		// The mode extra indexes PanelMode by ordinal: 0 LEFT, 1 RIGHT, 2 FULL, 3 DISABLED; a
		// missing extra means LEFT and any number outside 0..3 throws
		// ArrayIndexOutOfBoundsException.
		PanelMode mode = PanelMode.values()[intent.getIntExtra("mode", 0)];

		// Only DISABLED shows a header text; the second switch clears the header for the other
		// three modes.
		switch (mode)
		{
			case DISABLED:
			{
				setPreviewVisible(false);
				String text = intent.getStringExtra("header");
				headerView.setText(text);
			}
			break;
		}

		switch (mode)
		{
			case LEFT:
			{
				setPreviewVisible(true);
				// LEFT shows the left pad and hides the right one; RIGHT does the reverse.
				setModeVisible(false);

				headerView.setText(null);
			}
			break;
			case RIGHT:
			{
				setPreviewVisible(true);
				setModeVisible(true);

				headerView.setText(null);
			}
			break;
			case FULL:
			{
				// FULL leaves both pads as they were.
				setPreviewVisible(true);

				headerView.setText(null);
			}
			break;
		}
	}

	/**
	 * Showing the preview removes the root layout's box insets and redraws it; hiding it hides
	 * both pads, fills previewImage with the background color and boxes the left and right edges
	 * (BOX_LEFT 1 plus BOX_RIGHT 4 gives 5).
	 */
	public final void setPreviewVisible(boolean visible)
	{
		previewShown = visible;

		if (visible)
		{
			// The root layout's params must be BoxInsetLayout params or the cast throws.
			ViewGroup.LayoutParams recyclerLayout = rootLayout.getLayoutParams();
			((BoxInsetLayout.LayoutParams)recyclerLayout).boxedEdges = 0;
			refreshPreview();
		}
		else
		{
			leftPad.setVisibility(View.GONE);
			rightPad.setVisibility(View.GONE);

			int bg = R.color.microapp_primary_bg_color;
			previewImage.setImageResource(bg);

			ViewGroup.LayoutParams recyclerLayout = rootLayout.getLayoutParams();
			((BoxInsetLayout.LayoutParams)recyclerLayout).boxedEdges = 5;
		}
	}

	public final void setModeVisible(boolean modeVisible)
	{
		leftPad.setVisibility(modeVisible ? View.GONE : View.VISIBLE);
		rightPad.setVisibility(modeVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Adapter over the activity's items; each bind resets a row to its dimmed, shrunk resting
	 * look, which SettingsScroller brightens for the centered row.
	 */
	public class SettingsAdapter
			extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>
	{
		// Enclosing activity, reached by the item click listener
		public final SettingsListActivity activity = SettingsListActivity.this;

		public class SettingsViewHolder
				extends RecyclerView.ViewHolder
		{
			// Enclosing adapter, reached by the item click listener
			public final SettingsAdapter adapter = SettingsAdapter.this;

			public View rootView;
			public ImageView icon;
			public TextView label;

			public SettingsViewHolder(View itemView)
			{
				super(itemView);
				rootView = itemView;
				icon = (ImageView)itemView.findViewById(R.id.icon);
				label = (TextView)itemView.findViewById(R.id.name);
				rootView.setOnClickListener(new SettingsItemClickListener(this, SettingsAdapter.this));
			}
		}

		@Override
		public int getItemCount()
		{
			// Reads items live, so after applyIntent replaces them, notifyAdapter makes the list
			// show the new ones.
			return items.size();
		}

		@Override
		public void onBindViewHolder(SettingsViewHolder holder, int position)
		{
			// The tag carries the position that SettingsScroller reads back as selectedPosition.
			holder.rootView.setTag(position);
			// Matches SettingsScroller's off-center alpha 0.5 and icon scale 0.75.
			holder.rootView.setAlpha(0.5f);
			holder.icon.setScaleX(0.75f);
			holder.icon.setScaleY(0.75f);
			// Labels show only when the preview is hidden.
			holder.label.setText(previewShown ? null : items.get(position).label);

			Drawable icon = items.get(position)
			                     .getIcon(holder.icon.getContext());
			// Rows without an icon get a transparent image and empty description so a recycled row
			// doesn't keep the previous item's icon.
			if (icon != null)
			{
				holder.icon.setImageDrawable(icon);
				holder.icon.setContentDescription(items.get(position)
				                                       .id);
			}
			else
			{
				holder.icon.setImageResource(android.R.color.transparent);
				holder.icon.setContentDescription("");
			}
		}

		@Override
		public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext())
			                       .inflate(R.layout.settings_list_item, parent, false);
			SettingsViewHolder holder = new SettingsViewHolder(v);
			return holder;
		}
	}

	/**
	 * Ordinal order matters: the mode extra is an index into values().
	 */
	public enum PanelMode
	{
		LEFT, RIGHT, FULL, DISABLED;
	}

}
