package com.solrerio.wearables.common.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.sk.R;

import app.resources.StringResources;
import app.resources.dao.CategoryDao;
import dagger.android.AndroidInjection;

/**
 * Asks for a category name and stores it: a new category, or, with the extras "id" and "name",
 * the new name of that category. Returns RESULT_OK with "id" and "name".
 */
public class CategoryEntryDialogActivity extends Activity {

    /** Set by CategoryEntryDialogMembersInjector. */
    public CategoryDao categoryDao;

    public EditText nameInput;
    public TextView errorView;

    /** The category being renamed, or -1 for a new one. */
    public long categoryId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_entry_dialog);

        nameInput = (EditText) findViewById(R.id.category_name_input);
        errorView = (TextView) findViewById(R.id.category_error);

        categoryId = getIntent().getLongExtra("id", -1);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            nameInput.setText(name);
        }

        findViewById(R.id.category_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /** Checks the typed name and stores it off the main thread. */
    public void save() {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            showError(StringResources.error_category_empty);
            return;
        }
        new SaveCategoryTask(categoryId, name).execute();
    }

    public void showError(int messageRes) {
        errorView.setText(messageRes);
        errorView.setVisibility(View.VISIBLE);
    }

    /** Stores the name unless another category has it; the id is -1 then. */
    private class SaveCategoryTask extends AsyncTask<Void, Void, Long> {
        private final long id;
        private final String name;

        SaveCategoryTask(long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        protected Long doInBackground(Void... nothing) {
            if (id >= 0 && name.equals(getIntent().getStringExtra("name"))) {
                return id;
            }
            if (categoryDao.countByName(name) > 0) {
                return -1L;
            }
            if (id >= 0) {
                categoryDao.rename(id, name);
                return id;
            }
            return categoryDao.insert(new Category(name));
        }

        @Override
        protected void onPostExecute(Long savedId) {
            if (savedId < 0) {
                showError(StringResources.error_category_exists);
                return;
            }
            Intent result = new Intent();
            result.putExtra("id", savedId.longValue());
            result.putExtra("name", name);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
