/*
 * Hosts a single SearchFragment that shows the results for a SearchRequest passed in the starting
 * intent. showSearch packs the request under the "search_request" extra, and onResume reads it
 * back under the same key. On each resume the fragment is placed into the searchList container,
 * tagged with its class name.
 */
package com.belreria.android.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentActivity;

public class SearchActivity extends ParentActivity {

    private SearchFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.search_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        SearchRequest searchRequest = (SearchRequest) getIntent().getSerializableExtra("search_request");

        // The fragment is built only once per activity instance, so later resumes reuse it with
        // the request it was first given.
        if (this.fragment == null) {
            this.fragment = SearchFragment.newInstance(searchRequest);
        }

        //导入框架
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.searchList, this.fragment, SearchFragment.class.getName());
        commitFragmentChanged(transaction);

        super.onResume();
    }

    /**
     * Open search activity.
     *
     * @param context The context.
     * @param searchRequest The search request.
     */
    public static void showSearch(Context context, SearchRequest searchRequest) {
        // A null request starts nothing, so the activity never opens without an extra to read.
        if (searchRequest != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("search_request", searchRequest);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }
}
