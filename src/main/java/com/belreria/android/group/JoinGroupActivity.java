/*
 * Lists public groups the user has not joined, inside a SearchFragment, and lets the user open a
 * group's details or go on to create a new public group. On first creation it builds a group-type
 * search request with no input box and no initial keyboard, and adds the fragment under its
 * class-name tag. After recreation it finds that fragment by tag instead. The fragment's data
 * comes from the SDK's getNotJoinGroup, mapped into a ClientSearchResult, and a tapped result
 * opens GroupDetailActivity through showGroup.
 */
package com.belreria.android.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.model.ClientSearchResult;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.OnSearchResultClickListener;
import com.belreria.android.search.SearchDataInitProcessor;
import com.belreria.android.search.SearchFragment;
import com.belreria.android.search.SearchRequest;
import com.belreria.android.search.SearchResult;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.packages.UMSSearchResult;

import java.util.List;

/**
 * 搜索加入公开群
 */
public class JoinGroupActivity extends ParentToolBarActivity{

    private Button createBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search fragment is created only inside this check; its listeners are set on every create.
        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        // The flag is checked again further down, so the fragment is added only once even though
        // listeners are attached on every create.
        boolean isNewFragment = fragment == null;
        if( isNewFragment ){
            SearchRequest request = new SearchRequest(SearchType.Group);
            request.setShowSearchInput(false);
            request.setInitKeyboard(false);
            fragment = SearchFragment.newInstance(request);
        }

            fragment.setSearchDataInitProcessor(new SearchDataInitProcessor() {
                @Override
                public UMSPromise<ClientSearchResult> process(SearchRequest request) {

                    // pipe maps the SDK's group list into the fragment's result type; a null list
                    // becomes a null ClientSearchResult.
                    return BelreriaSdk.getInstance().getNotJoinGroup().pipe(new UMSFunction<List<UMSGroup>, ClientSearchResult>() {
                        @Override
                        public ClientSearchResult apply(List<UMSGroup> result) {

                            ClientSearchResult clientSearchResult = null;

                            if( result != null ){
                                UMSSearchResult searchResult = new UMSSearchResult();
                                // The groups are wrapped as a JSON array in the group slot of a
                                // UMSSearchResult, which is what ClientSearchResult is built from.
                                searchResult.setGroupResult(new UMSJSONArray(result));
                                clientSearchResult = new ClientSearchResult(searchResult);
                            }

                            return clientSearchResult;
                        }
                    });
                }
            });
            fragment.setOnSearchResultClickListener(new OnSearchResultClickListener() {
                @Override
                public void onSearchResultClick(SearchResult searchResult) {
                    showGroup(searchResult);
                }
            });

        if( isNewFragment ){
            // Uses replace into group_content with the class-name tag, so findFragmentByTag above
            // finds the restored fragment after a configuration change.
            commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.group_content, fragment, SearchFragment.class.getName()));
        }

        createBtn = (Button) findViewById(R.id.btn_create_group);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The create button only opens CreatePublicGroupActivity, and no result is
                // awaited.
                Intent intent = new Intent(JoinGroupActivity.this, CreatePublicGroupActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_join_public_group;
    }

    final void showGroup(SearchResult searchResult){
        // Results without a group are ignored; the detail screen receives only the group's object
        // ID, under the "gid" extra.
        if( searchResult != null && searchResult.group != null ){
            UMSGroup group = searchResult.group;
            //跳入
            Intent intent = new Intent(this,GroupDetailActivity.class);
            intent.putExtra("gid",group.getObjectID());
            startActivity(intent);
        }
    }




}
