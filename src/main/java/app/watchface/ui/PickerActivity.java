package app.watchface.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.common.SnappingRecyclerView;
import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.sk.R;

import java.util.ArrayList;
import java.util.List;

import app.utils.CategoryKeyMapper;
import app.utils.CommonUtils;
import app.watchface.DeviceUtils;
import caldelia.share.CategoryDataStore;

/**
 * The "My faces" list screens: a horizontal, page-snapping list of either the colour categories
 * of "dial.db" or the saved looks of one category (the "Category Key" extra), each followed by a
 * back entry. A tap on a category opens it; a tap on a look applies it (after a one-time prompt);
 * a long press on an editable look asks to delete it.
 */
public class PickerActivity extends Activity {

    public enum ListType {
        Categories,
        SavedFaces
    }

    /** Request code of the delete prompt; its result carries "Delete ID" and "Delete Pos". */
    public static final int REQUEST_DELETE = 3553;
    /** Request code of the apply prompt. */
    public static final int REQUEST_APPLY = 2679;

    public static final String BACK_KEY = "back_key";

    /** Set by the subclass before super.onCreate. */
    public ListType listType = ListType.Categories;

    public SnappingRecyclerView recyclerView;
    public ItemAdapter adapter;
    public TextView pageLabel;
    public View backwardButton;
    public View forwardButton;
    public View backwardIndicator;
    public View forwardIndicator;

    /** The look tapped while the apply prompt is open. */
    public CaldeLiaData selectedLook;

    //
    // Hooks for the subclasses
    //

    public boolean isItemEditable(ItemAdapter.ItemHolder itemHolder) {
        int position = itemHolder.getAdapterPosition();
        if (listType != ListType.SavedFaces || position < 0 || position >= adapter.items.size()) {
            return false;
        }
        return !BACK_KEY.equals(((CaldeLiaData) adapter.items.get(position)).categoryKey);
    }

    public void onCategorySelected(CategoryData category) {
    }

    public void onCategoryOpened(String categoryKey) {
    }

    public void confirmDelete(ItemAdapter.ItemHolder itemHolder, CaldeLiaData caldeLia, int pos) {
    }

    public void showApplyConfirmation() {
    }

    //
    // Activity
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_look_list);

        recyclerView = (SnappingRecyclerView) findViewById(R.id.recycler_view);
        pageLabel = (TextView) findViewById(R.id.page_label);
        backwardButton = findViewById(R.id.backward_button);
        forwardButton = findViewById(R.id.forward_button);
        backwardIndicator = findViewById(R.id.backward_indicator);
        forwardIndicator = findViewById(R.id.forward_indicator);

        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPageListener(new PageChangeListener(this));

        int distance = getResources().getDisplayMetrics().widthPixels;
        backwardButton.setOnClickListener(new ScrollBackwardClickListener(this, distance));
        forwardButton.setOnClickListener(new ScrollForwardClickListener(this, distance));

        // While the store seeds its categories, the list is filled again once it is done.
        CategoryDataStore.getInstance(this);
        if (CategoryDataStore.isInitializing()) {
            CategoryDataStore.listener = new ConfirmListener(this);
        }
        adapter.refresh();
    }

    /** Back from a screen that may have added or removed looks: the list and counts are read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_DELETE && data != null) {
            // No touches until ExitIfEmptyTask has looked at what is left.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new RemoveItemTask(this, data.getIntExtra("Delete ID", -1), data.getIntExtra("Delete Pos", -1)).run();
        } else if (requestCode == REQUEST_APPLY && selectedLook != null) {
            applyLook(selectedLook);
        }
    }

    /** The label of a page: the category's or the look's name. */
    public String getPageTitle(int page) {
        if (page < 0 || page >= adapter.items.size()) {
            return "";
        }
        Object item = adapter.items.get(page);
        if (item instanceof CategoryData) {
            return ((CategoryData) item).displayName;
        }
        return ((CaldeLiaData) item).getDisplayName();
    }

    public boolean handleItemClick(ItemAdapter.ItemHolder holder) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return false;
        }
        Object item = adapter.items.get(position);
        if (item instanceof CategoryData) {
            CategoryData category = (CategoryData) item;
            if (BACK_KEY.equals(category.categoryKey)) {
                finish();
            } else {
                onCategorySelected(category);
            }
            return true;
        }
        CaldeLiaData look = (CaldeLiaData) item;
        if (BACK_KEY.equals(look.categoryKey)) {
            finish();
            return true;
        }
        selectedLook = look;
        // The apply prompt is shown the first time only; afterwards a tap applies the look.
        if (!AppPreferences.getInstance(this).getBoolean(getString(R.string.pref_showed_apply_this_look), false)) {
            showApplyConfirmation();
        } else {
            applyLook(look);
        }
        return true;
    }

    public boolean handleItemLongClick(ItemAdapter.ItemHolder holder) {
        if (!isItemEditable(holder)) {
            return false;
        }
        int position = holder.getAdapterPosition();
        confirmDelete(holder, (CaldeLiaData) adapter.items.get(position), position);
        return true;
    }

    /** Writes the look's config for its face, asks the system to set that face, and goes home. */
    public void applyLook(CaldeLiaData look) {
        CommonUtils.saveJsonForKey(this, look.faceKey, look.config);
        CommonUtils.openWatchFace(this, look);
        CommonUtils.goToHome(this);
        finishAffinity();
    }

    //
    // Adapter
    //

    public static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        public final PickerActivity owner;
        public List<Object> items = new ArrayList<>();

        public ItemAdapter(PickerActivity owner) {
            this.owner = owner;
        }

        /** Reads the list again from the store. */
        public void refresh() {
            CategoryDataStore store = CategoryDataStore.getInstance(owner);
            items.clear();
            if (owner.listType == ListType.SavedFaces) {
                items.addAll(store.getSavedFacesByCategory(owner.getIntent().getStringExtra("Category Key")));
            } else {
                items.addAll(store.getSortedCategoryData());
            }
            notifyDataSetChanged();
            owner.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    owner.recyclerView.notifyPage();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_look_list_item, parent, false);
            return new ItemHolder(view, this);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Object item = items.get(position);
            if (item instanceof CategoryData) {
                CategoryData category = (CategoryData) item;
                int icon = CategoryKeyMapper.getInstance(owner).getCategoryIcon(category.categoryKey);
                Drawable drawable = icon == 0 ? null : owner.getDrawable(icon);
                holder.image.setImageDrawable(drawable);
                holder.count.setText(BACK_KEY.equals(category.categoryKey) ? "" : String.valueOf(category.faceCount));
            } else {
                CaldeLiaData look = (CaldeLiaData) item;
                holder.image.setImageBitmap(DeviceUtils.toBitmap(look.image));
                holder.count.setText("");
            }
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final ItemAdapter adapter;
            public final ImageView image;
            public final TextView count;

            public ItemHolder(View view, ItemAdapter adapter) {
                super(view);
                this.adapter = adapter;
                image = (ImageView) view.findViewById(R.id.image);
                count = (TextView) view.findViewById(R.id.item_count);
                view.setOnClickListener(new ItemClickListener(this, adapter, view));
                view.setOnLongClickListener(new ItemLongClickListener(this, adapter));
            }
        }
    }
}
