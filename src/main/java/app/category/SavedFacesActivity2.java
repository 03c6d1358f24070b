/*
 * Lists the faces of the category whose id came in the launching intent, in a horizontal snapping
 * list. onCreate builds an empty list shared with FaceAdapter and starts LoadFacesTask, which
 * queries faceDao off the main thread. On the main thread it appends the results and swaps the
 * progress view for the list. faceDao must be injected before the task starts, which happens
 * because AndroidInjection.inject runs first.
 */
package app.category;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearSnapHelper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import com.solrerio.wearables.datastore.room.model.Face;

import app.resources.databinding.FaceItemBinding;
import app.resources.databinding.FaceItemBindingImpl;
import app.resources.dao.FaceDao;
import app.resources.dao.FaceDaoImpl;
import com.solrerio.wearables.sk.R;

import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays faces saved by user which may be assigned to watch.
 *
 */
public class SavedFacesActivity2 extends WearableActivity
{
    //
    // Interface
    //

    public boolean onFaceLongClick(FaceItemBinding binding, int index){
        // Hook called by FaceLongClickListener; here it ignores the press and returns false.
        return false;
    }


    //
    // Data loading
    //

    interface FaceListCallback
    {
        // stub
    }


    private class LoadFacesTask extends AsyncTask<Void, Void, List<Face>>
    {
        @Override
        protected List<Face> doInBackground (Void... nothing)
        {
            // Runs off the main thread; only onPostExecute touches the views.
            return loadFaces(SavedFacesActivity2.this);
        }

        @Override
        protected void onPostExecute (List<Face> faces)
        {
            super.onPostExecute(faces);

            // complete
            SavedFacesActivity2.this.faces.addAll(faces);
            // The adapter holds the same faces list, so one full refresh shows the appended items.
            adapter.notifyDataSetChanged();

            // hide/show
            getProgressView().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            getRecyclerView().requestFocus();
        }
    }


    private static List<Face> loadFaces (SavedFacesActivity2 activity)
    {
        // Without the extra, the id is -1.
        long categoryId = activity.getIntent().getLongExtra("category_id", -1);

        // query faces of the category
        return ((FaceDaoImpl)activity.faceDao).getFacesByCategoryId(categoryId);
    }


    //
    // Adapter
    //

    public class FaceAdapter extends RecyclerView.Adapter
    {
        private final List<Face> faces;


        //
        // Constructor
        //

        public FaceAdapter (List<Face> faces)
        {
            // Shared by reference with the activity's faces list, which LoadFacesTask fills.
            this.faces = faces;
        }


        //
        // Interface for RecyclerView.Adapter
        //

        @Override
        public int getItemCount()
        {
            return faces.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new FaceViewHolder((FaceItemBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.face_item, parent, false));
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
        {
            FaceViewHolder faceHolder = (FaceViewHolder)holder;
            FaceItemBinding binding = faceHolder.getBinding();

            // set content
            Face face = faces.get(position);

            ((FaceItemBindingImpl)binding).face = face;
            // Applies the binding now, so a recycled view shows the new face before it is drawn.
            binding.executePendingBindings();

            // set image
            faceHolder.binding.image.setImageDrawable(face.getThumbnailDrawable(SavedFacesActivity2.this));
        }


        public class FaceViewHolder extends RecyclerView.ViewHolder
        {
            private final FaceItemBinding binding;


            //
            // Constructor
            //

            public FaceViewHolder (FaceItemBinding binding)
            {
                super(binding.getRoot());

                this.binding = binding;

                // The listeners are set on the image rather than the whole row, so only taps on
                // the image apply or long-press a face.
                this.binding.image.setOnClickListener(new FaceClickListener(this, SavedFacesActivity2.this));
                this.binding.image.setOnLongClickListener(new FaceLongClickListener(this, SavedFacesActivity2.this));
            }


            //
            // Getters
            //

            public FaceItemBinding getBinding()
            {
                return binding;
            }
        }
    }


    //
    // Members
    //

    FaceDao faceDao;

    @Getter private RecyclerView recyclerView;
    private FaceAdapter adapter;
    @Getter private View progressView;
    /**
     * Filled only by LoadFacesTask; shared with the adapter.
     */
    private ArrayList<Face> faces;

    //
    // Activity lifecycle
    // 

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // inject dependencies
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_faces);

        TextView headerView = (TextView)findViewById(R.id.header);
        progressView = findViewById(R.id.progress);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // Header text is the category_name passed by CategoryActivity.openCategory.
        headerView.setText(getIntent().getStringExtra("category_name"));

        faces = new ArrayList<>();
        adapter = new FaceAdapter(faces);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Item changes don't resize the list, which lets RecyclerView skip a relayout of the whole
        // view.
        recyclerView.setHasFixedSize(true);

        // Adds side padding once the list has a width, so the first face can sit in the centre.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new CenteringPreDrawListener(this));

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Started after the adapter exists, because onPostExecute refreshes it.
        new LoadFacesTask().execute();
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Redraw items
        adapter.notifyDataSetChanged();
    }

    /**
     * A full refresh rebinds each row, which sets its thumbnail again through
     * getThumbnailDrawable.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Redraw items
        adapter.notifyDataSetChanged();
    }

}
