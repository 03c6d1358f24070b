package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.location.CityZone;
import com.solrerio.wearables.sk.R;

/**
 * Curved, snapping list of the city zones for the face named by the "watchface" extra; a tap
 * hands the zone's position to the subclass and closes the screen.
 */
public abstract class WatchfaceListActivity
		extends WearableActivity
{
	public String watchFace;
	public CityZone[] cityZones = CityZone.values();

	public WearableRecyclerView recyclerView;
	public TextView headerView;
	public WatchfaceAdapter adapter;

	public static WearableRecyclerView getRecycler(WatchfaceListActivity activity)
	{
		return activity.recyclerView;
	}

	public static TextView getHeaderView(WatchfaceListActivity activity)
	{
		return activity.headerView;
	}

	/**
	 * Called with the tapped row's position in cityZones.
	 */
	public void onCityZoneSelected(int position)
	{
	}

	/**
	 * Hands the position to the subclass, then closes with a slide-out-to-right exit animation.
	 */
	public void selectItem(int position)
	{
		onCityZoneSelected(position);

		finish();
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}

	/**
	 * Centres the given row once the list has been laid out.
	 */
	public void setSelectedIndex(int index)
	{
		recyclerView.getViewTreeObserver().addOnPreDrawListener(new WatchfacePreDrawListener(this, index));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watchface_list);

		recyclerView = (WearableRecyclerView)findViewById(R.id.recycler_view);
		headerView = (TextView)findViewById(R.id.header);
		// The header shows the screen's label from the manifest.
		headerView.setText(getTitle());

		applyIntent(getIntent());

		adapter = new WatchfaceAdapter();
		recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, new WatchfaceScroller(this, this)));
		recyclerView.setAdapter(adapter);
		recyclerView.setEdgeItemsCenteringEnabled(true);
		recyclerView.getViewTreeObserver().addOnScrollChangedListener(new WatchfaceScrollListener(this));

		new LinearSnapHelper().attachToRecyclerView(recyclerView);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Later reads of getIntent() see the new extras.
		setIntent(intent);
		applyIntent(intent);
	}

	public final void applyIntent(Intent intent)
	{
		watchFace = intent.getStringExtra("watchface");
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_SCROLL && RotaryEncoder.isFromRotaryEncoder(ev))
		{
			// Don't forget the negation here
			float delta = -RotaryEncoder.getRotaryAxisValue(ev) * RotaryEncoder
					.getScaledScrollFactor(getApplicationContext());

			recyclerView.scrollBy(0, Math.round(delta));
			return true;
		}
		return false;
	}

	public class WatchfaceAdapter
			extends RecyclerView.Adapter<WatchfaceAdapter.WatchfaceViewHolder>
	{
		// Enclosing activity, reached by the item click listener
		public final WatchfaceListActivity activity = WatchfaceListActivity.this;

		public class WatchfaceViewHolder
				extends RecyclerView.ViewHolder
		{
			// Enclosing adapter, reached by the item click listener
			public final WatchfaceAdapter adapter = WatchfaceAdapter.this;

			public View rootView;
			public TextView label;
			public TextView zoneLabel;

			public WatchfaceViewHolder(View itemView)
			{
				super(itemView);
				rootView = itemView;
				label = (TextView)itemView.findViewById(R.id.name);
				zoneLabel = (TextView)itemView.findViewById(R.id.text);
				rootView.setOnClickListener(new WatchfaceItemClickListener(this, WatchfaceAdapter.this));
			}
		}

		@Override
		public int getItemCount()
		{
			return cityZones.length;
		}

		@Override
		public void onBindViewHolder(WatchfaceViewHolder holder, int position)
		{
			// Bound rows start dimmed; the scroller brightens the centred one.
			holder.rootView.setAlpha(0.5f);
			holder.label.setText(cityZones[position].name());
			holder.zoneLabel.setText(cityZones[position].timeZoneId);
		}

		@Override
		public WatchfaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext())
			                       .inflate(R.layout.watchface_list_item, parent, false);
			return new WatchfaceViewHolder(v);
		}
	}
}
