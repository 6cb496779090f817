/*
 * Hosts a single matches fragment in the content view, adding it only on a fresh start because a
 * restored manager brings it back, and marks it visible to the user until the activity is
 * destroyed.
 */
package com.norrovel.dating.spark.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norrovel.dating.spark.fragment.MatchesFragment;

public class MatchesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MatchesFragment()).commitNow();
        }
        // get(0) relies on this fragment being the manager's only one.
        getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(false);
        super.onDestroy();
    }
}
