/*
 * Shows the list of languages, lets the user search it, and saves the tapped language as either
 * the source or the result language. onCreate reads the two extras, injects the repository, builds
 * the view model and observes its list. Each list it receives becomes a new adapter in initUI,
 * with the current id highlighted. Text typed in the toolbar search field feeds that adapter's
 * filter. A tap comes back through onItemClick, which saves the choice and finishes with
 * RESULT_OK.
 */
package com.telrenor.translate.screen.language;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.repository.DataRepository;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class LanguageActivity extends AppCompatActivity implements LanguageAdapter.OnItemClick {

    /**
     * EXTRA_IS_SOURCE picks which repository setter stores the choice, and EXTRA_ID is the
     * language id shown as selected.
     */
    public static final String EXTRA_IS_SOURCE = "source";
    public static final String EXTRA_ID = "id";

    @Inject
    DataRepository mRepository;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    LanguageAdapter mAdapter;
    private SearchView searchView;

    private LanguageViewModel mViewModel;

    /**
     * These defaults match the fallbacks used when the extras are absent.
     */
    private boolean mIsSource = true;

    private int mId = 0;

    /**
     * For example, makeIntent(a, false, 5) opens the list with language 5 highlighted and saves
     * the pick as the result language.
     */
    public static Intent makeIntent(AppCompatActivity activity, boolean isSource, int id) {
        Intent intent = new Intent(activity, LanguageActivity.class);
        intent.putExtra(EXTRA_IS_SOURCE, isSource);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // Injection must come before the view model below is built, since it takes mRepository.
        App.getAppComponent().inject(this);
        ButterKnife.bind(this);

        mIsSource = getIntent().getBooleanExtra(EXTRA_IS_SOURCE, true);
        mId = getIntent().getIntExtra(EXTRA_ID, 0);

        setSupportActionBar(mToolbar);
        // The title is blank, so the toolbar shows only the custom back arrow and the search
        // action.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        mViewModel = new LanguageViewModel(mRepository);

        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The getter starts loading on its first call. Each list that arrives while this activity
        // is active replaces the adapter through initUI.
        mViewModel.getListLanguageLiveData().observe(this, this::initUI);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The search item is consumed here, because its SearchView action view handles its own
        // expanding.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_language, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // requireNonNull throws if no search service is returned.
        searchView.setSearchableInfo(Objects.requireNonNull(searchManager).getSearchableInfo(getComponentName()));
        // The unlimited width lets the expanded search field span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.language_hint));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke refilters, and empty text brings back the full list. Returning
                // false on submit and on change leaves the SearchView's default handling in place.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search field, and only a second press leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    public void initUI(List<Language> languageList) {
        // A fresh adapter starts unfiltered, so text already in the search field no longer applies
        // to the new list.
        mAdapter = new LanguageAdapter(LanguageActivity.this, languageList, mId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(int id) {
        // The choice is saved before finishing. RESULT_OK carries no data, so the caller has to
        // read the new language from the repository.
        mViewModel.clickItem(mIsSource, id);
        setResult(RESULT_OK);
        finish();
    }
}
