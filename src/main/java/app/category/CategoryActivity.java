/*
 * Shows the stored categories in a curved, snapping wearable list that ends with an extra "new
 * category" row. A tap either opens the category's saved faces or, when a face came in the
 * launching intent, files that face under the tapped category. onCreate connects the view model's
 * LiveData to CategoryListObserver, which refills the one categories list that CategoryAdapter
 * also reads. The row listeners call back into openCategory, openNewCategoryEntry, deleteCategory
 * and SaveFaceTask. viewModelFactory has to be injected before the view model lookup in onCreate,
 * and subclasses supply the placeholder icon for categories that have no image.
 */
package app.category;

import a.a.a.AppServices;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearSnapHelper;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.activity.ConfirmationActivity;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

import app.watchface.DeviceUtils;
import app.resources.databinding.CategoryItemBinding;
import app.resources.dao.CategoryDao;
import app.resources.dao.CategoryDaoImpl;
import app.resources.dao.FaceDao;
import app.resources.dao.FaceDaoImpl;
import com.solrerio.wearables.sk.R;
import app.resources.StringResources;

import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * Category selection Activity for assigning a watch face to a category.
 * 
 */
public abstract class CategoryActivity extends FragmentActivity
{
	/**
	 * Sent as the item id of the analytics event that is logged when a category is added.
	 */
	private static final String TAG = CategoryActivity.class.getSimpleName();

	
	//
	// Interface (to be implemented by subclass)
	//

	public abstract int getPlaceholderIconRes ();


	//
	// Activity
	//
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			// Request code 1 is the one openNewCategoryEntry starts with; any other result is
			// ignored.
			if(requestCode == 1)
			{
		        // log the added category
		    	String logName = TAG;
		        Bundle params = new Bundle();
		        params.putString("item_id", logName);
		        params.putString("content_type", "category_added");
		        AppServices.logEvent(this, "select_content", params);

				// Find index
				data.getLongExtra("id", 0);
				// The entry dialog returns the new category's name, which is used to pick the row
				// to scroll to.
				String name = data.getStringExtra("name");
				
				int i = 0;
				// Finds the first category whose name does not sort before the new name under
				// String.compareTo. With names A and C and new name B, i stops at 1. If every name
				// sorts before it, i ends at size, which is the position of the new-category row.
				while(categories.size() > i && categories.get(i).getName().compareTo(name) < 0)
				{
					i++;
				}
				
				recyclerView.smoothScrollToPosition(i);
			}
		}
	}
	
	
	//
	// Members
	//

	ViewModelProvider.Factory viewModelFactory;

	/**
	 * Package-private so CategoryActivityMembersInjector can assign it; DeleteCategoryTask casts
	 * it to CategoryDaoImpl to reach its statement and database.
	 */
	CategoryDao categoryDao;

	/**
	 * Assigned by CategoryActivityMembersInjector; SaveFaceTask casts it to FaceDaoImpl to insert
	 * inside its own transaction.
	 */
	FaceDao faceDao;

	
	private CategoryListViewModel viewModel;

	/**
	 * Face read from the "face" extra. When it is non-null, a tap on a category saves this face
	 * instead of opening the category.
	 */
	@Getter
	private Face face;
	
	@Getter
	private TextView headerView;
	
	/**
	 * The same list object that CategoryAdapter holds, refilled in place by CategoryListObserver;
	 * the adapter shows one more row after its entries.
	 */
	@Getter
	private List<CategorySizeTuple> categories;
	
	@Getter
	private CategoryAdapter adapter;

	@Getter
	private ProgressBar progressBar;
	
	@Getter
	private WearableRecyclerView recyclerView;


	//
	// Activity lifecycle
	// 

	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{
		// inject dependencies
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		// The view lookups below depend on this layout providing header, progress and
		// recycler_view.
		setContentView(R.layout.activity_category);
		
		headerView = (TextView)findViewById(R.id.header);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		recyclerView = (WearableRecyclerView)findViewById(R.id.recycler_view);
		
		face = getIntent().getParcelableExtra("face");

		// observe changes in db
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryListViewModel.class);

		// The header text changes only in save mode; otherwise the layout's own text stays.
		if(face != null)
		{
			headerView.setText(StringResources.choose_category);
		}
		
		// LiveData delivers values only while the lifecycle is at least started, so the observer
		// cannot run before categories and adapter are assigned further down.
		viewModel.getCategories().observe(this, new CategoryListObserver(this));
		
		// A copy: CategoryListObserver refills this list in place, which must not empty the
		// LiveData's own list when it already holds one.
		List<CategorySizeTuple> cached = viewModel.getCategories().getValue();
		categories = new ArrayList<>();
		// getValue is null until the view model has loaded a first list.
		if(cached != null)
		{
			categories.addAll(cached);
		}
        
		// The adapter keeps this same list, so the observer's in-place refills reach it.
		adapter = new CategoryAdapter(categories);
		// CenterFadeScroller sets each item's alpha after layout, which lifts the centred row out
		// of the 0.5 alpha set in onBindViewHolder.
		WearableLinearLayoutManager llm = new WearableLinearLayoutManager(this, new CenterFadeScroller(this, this));
		
		recyclerView.setLayoutManager(llm);
		recyclerView.setAdapter(adapter);
		// Lets the first and last rows scroll to the vertical centre instead of stopping at the
		// edges.
		recyclerView.setEdgeItemsCenteringEnabled(true);
		
		// Shifts the header up by the list's scroll offset, so the header scrolls with the rows.
		recyclerView.addOnScrollListener(new HeaderTranslateListener(this));

		LinearSnapHelper snapHelper = new LinearSnapHelper();
		snapHelper.attachToRecyclerView(recyclerView);
	}
	
	
	/**
	 * Writes a face on a background thread, then closes the activity stack and shows a
	 * confirmation that names the category.
	 */
	protected class SaveFaceTask extends AsyncTask<Face, Void, Void>
	{
		private String categoryName;
		
		public SaveFaceTask (String categoryName)
		{
			this.categoryName = categoryName;
		}
		
		
		@Override
		protected Void doInBackground (Face... faces)
		{
			// insert within a transaction
			FaceDaoImpl faceDaoImpl = (FaceDaoImpl)faceDao;
			// If setTransactionSuccessful is not reached, endTransaction in the finally block
			// rolls back the insert.
			faceDaoImpl.database.beginTransaction();
			try
			{
				// Inserts the activity's face field; the faces passed to execute are not read.
				// CategoryClickListener passes that same face.
				faceDaoImpl.insertionAdapter.insert(face);
				faceDaoImpl.database.setTransactionSuccessful();
			}
			finally
			{
				faceDaoImpl.database.endTransaction();
			}
			
			return null;
		}
		
		/**
		 * Runs on the main thread after the insert has completed.
		 */
		@Override
		protected void onPostExecute (Void nothing)
		{
			super.onPostExecute(nothing);
			
			// close activity stack and return
			finishAffinity();
			
			Intent intent = new Intent(CategoryActivity.this, ConfirmationActivity.class);
			intent.putExtra("type", 0);
			// The confirmation text is the saved_to_category string formatted with the chosen
			// category's name.
			intent.putExtra("message", getString(StringResources.saved_to_category, categoryName));
			
			startActivity(intent);
		}
	}
	

	/**
	 * Deletes one category row by id on a background thread; the task has no UI step of its own.
	 */
	protected class DeleteCategoryTask extends AsyncTask<Void, Void, Void>
	{
		private long categoryId;
		
		public DeleteCategoryTask (long categoryId)
		{
			this.categoryId = categoryId;
		}
		
		
		@Override
		protected Void doInBackground (Void... nothing)
		{
			// delete within a transaction
			CategoryDaoImpl categoryDaoImpl = (CategoryDaoImpl)categoryDao;
			// The DAO's shared delete statement is acquired here and handed back in the finally
			// block even if the delete throws.
			SupportSQLiteStatement statement = categoryDaoImpl.deleteStatement.acquire();
			categoryDaoImpl.database.beginTransaction();
			try
			{
				// Binds the id to the statement's first placeholder.
				statement.bindLong(1, categoryId);
				statement.executeUpdateDelete();
				categoryDaoImpl.database.setTransactionSuccessful();
			}
			finally
			{
				categoryDaoImpl.database.endTransaction();
				categoryDaoImpl.deleteStatement.release(statement);
			}
			
			return null;
		}
	}
	

	/**
	 * SavedFacesActivity2 reads category_id to query its faces and category_name for its header.
	 */
	public void openCategory (long categoryId, String categoryName)
	{
		Intent intent = new Intent(CategoryActivity.this, SavedFacesActivity2.class);
		intent.putExtra("category_id", categoryId);
		intent.putExtra("category_name", categoryName);
		
		startActivity(intent);
	}
	

	public void deleteCategory (CategorySizeTuple tuple)
	{
		new DeleteCategoryTask(tuple.getId()).execute();
	}
	

	public void openNewCategoryEntry ()
	{
		// Request code 1 is matched in onActivityResult, which scrolls to the new category.
		startActivityForResult(new Intent(this, CategoryEntryDialogActivity.class), 1);
	}
	
	
	//
	// Adapter
	//
	
	class CategoryOptionsAdapter extends ArrayAdapter<String>
	{
		private LayoutInflater inflater;
		private CharSequence[] labels;
		private int[] iconResIds;
		
		
		//
		// Constructor
		//
		
		public CategoryOptionsAdapter (Context context, int itemArrayRes, int iconArrayRes)
		{
			// Resource 0 is passed because getView inflates its own row layout.
			super(context, 0);
			
			labels = context.getResources().getTextArray(itemArrayRes);
			
			// Icon ids are copied into a plain int array so the TypedArray can be recycled right
			// away; an entry that is not a resource becomes -1.
			TypedArray typedArray = context.getResources().obtainTypedArray(iconArrayRes);
			iconResIds = new int[typedArray.length()];
			for(int i = 0; i < typedArray.length(); i++) iconResIds[i] = typedArray.getResourceId(i, -1);
			typedArray.recycle();
			
			inflater = LayoutInflater.from(context);
		}
		
		
		//
		// ArrayAdapter<String> interface
		//
		
		@Override
		public int getCount () 
		{
			// The label count sets the row count, so iconArrayRes must have at least as many
			// entries, or getView indexes past iconResIds.
			return labels.length;
		}
		
		
		@Override
        public View getView (int position, View convertView, ViewGroup parent) 
		{
            View view = convertView;
            
            // A recycled convertView is reused, and only its text and icon are reset.
            if (view == null) view = inflater.inflate(android.R.layout.select_dialog_item, parent, false);
            
            // Label
            TextView textView = (TextView)view.findViewById(android.R.id.text1);
            textView.setText(labels[position]);
            // Puts the icon on the start side of the text.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResIds[position], 0, 0, 0);
            
            // 12 dip
            textView.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getContext().getResources().getDisplayMetrics()));
            
            return view;
        }
	}
	

	class CategoryAdapter extends RecyclerView.Adapter
	{
		private final List<CategorySizeTuple> categories;
		
		
		//
		// Constructor
		//
		
		public CategoryAdapter (List<CategorySizeTuple> categories)
		{
			this.categories = categories;
			
			// Stable ids come from getItemId, so rows keep their identity across
			// notifyDataSetChanged.
			setHasStableIds(true);
		}
		
		
		//
		// Interface for RecyclerView.Adapter
		//
		
	    @Override
	    public long getItemId (int position) 
	    {
	        // The trailing new-category row gets -1, the same id onBindViewHolder gives its
	        // synthetic tuple.
	        return (position < categories.size()) ? categories.get(position).getId() : -1;
	    }
	    
	    
	    @Override
	    public int getItemCount() 
	    {
	    	// One extra row for "new category", so an empty list still shows one row.
	    	return categories.size() + 1;
	    }
	    

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	    {
	        return new CategoryViewHolder((CategoryItemBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.category_item, parent, false));
	    }

		@Override
		public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
		{
			CategoryViewHolder categoryHolder = (CategoryViewHolder)holder;
			CategoryItemBinding binding = categoryHolder.getBinding();
			CategorySizeTuple tuple;

			if(position >= categories.size()) 
			{
				// Id -1 marks this row: the click listener opens the entry dialog and the
				// long-click listener ignores it.
				tuple = new CategorySizeTuple(-1, getString(StringResources.new_category));
				
				// Inset of 4 here and 10 for the placeholder below, so the two drawables are sized
				// differently in the same image view.
				binding.image.setImageDrawable(new InsetDrawable(getDrawable(R.drawable.ic_new_category), 4));
			}
			else
			{
				tuple = categories.get(position);
				
				if(tuple.getImageData() != null)
				{
					binding.image.setImageBitmap(DeviceUtils.toBitmap(tuple.getImageData()));
				}
				else
				{
					binding.image.setImageDrawable(new InsetDrawable(getDrawable(getPlaceholderIconRes()), 10));
				}
			}
			// The bound tuple is what the click listeners read back through binding.category.
			binding.setCategory(tuple);
			binding.executePendingBindings();
			
			// Each row starts dimmed; CenterFadeScroller raises the centred one to full alpha
			// after layout.
			binding.getRoot().setAlpha(0.5f);
		}
		
		
	    public class CategoryViewHolder extends RecyclerView.ViewHolder
	    {
	    	private final CategoryItemBinding binding;
	    	
	    	
	    	//
	    	// Constructor
	    	//
	    	
	        public CategoryViewHolder (CategoryItemBinding binding)
	        {
	        	super(binding.getRoot());
	        	
	        	this.binding = binding;
	        	
	            // The listeners keep the holder, not a tuple, so they act on whichever category is
	            // bound at the moment of the click.
	            this.binding.getRoot().setOnClickListener(new CategoryClickListener(this, CategoryActivity.this));
	            this.binding.getRoot().setOnLongClickListener(new CategoryLongClickListener(this, CategoryActivity.this));
	        }
	        
	        
	        //
	        // Getters
	        //
	        
	        public CategoryItemBinding getBinding ()
	        {
	        	return binding;
	        }
	    }
	}
}
