/*
 * Gives activities a shared base. The subclass supplies the layout. Receivers registered through
 * this class are unregistered on destroy. Fragment transactions that arrive after the state is
 * saved are queued and committed in onResumeFragments. Analytics events are sent to Answers.
 * Start, resume, pause and stop are reported to the SDK, and on a tap the soft keyboard is hidden
 * and focus cleared depending on where the tap lands and where focus goes.
 */
package com.belreria.android.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.receiver.AbstractBroadcastReceiver;
import com.belreria.android.log.Event;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class ParentActivity extends SwipeBackActivity {

    /**
     * Holds transactions deferred while mStateSaved is true. They are drained in onResumeFragments
     * and discarded in onDestroy.
     */
    protected LinkedList<FragmentTransaction> mCommit;
    /**
     * True from onSaveInstanceState until the next onStart or onResume; while true,
     * commitFragmentChanged queues instead of committing.
     */
    protected boolean mStateSaved = false;
    /**
     * Only receivers passed to registerReceiver(AbstractBroadcastReceiver) are listed here; they
     * are unregistered in onDestroy.
     */
    private List<AbstractBroadcastReceiver> receivers;
    /**
     * True between onResume and onPause.
     */
    private boolean isInFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResource = getLayoutResource();
        // A layout id of 0 or less skips setContentView, leaving the subclass to set its own
        // content.
        if (layoutResource > 0) {
            setContentView(layoutResource);
        }
        mCommit = new LinkedList<FragmentTransaction>();
        // Must exist before any subclass code after super.onCreate calls registerReceiver, as
        // ParentToolBarActivity does.
        receivers = new ArrayList<>();
        mStateSaved = false;
    }


    /**
     * 埋点，打印日志信息
     */
    protected void recordEvent(Event evet, UMSJSONObject attr) {
        if (evet != null) {
            CustomEvent ce = new CustomEvent(evet.name());
            if (attr != null) {
                for (Map.Entry<String, Object> entry : attr.entrySet()) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    // Blank keys and null values are dropped. Numbers stay numeric and everything
                    // else is sent as its toString; for example, {"count":3,"from":"chat"} gives a
                    // numeric count of 3 and a string from of "chat".
                    if (UMSStringUtils.isNotBlank(k) && v != null) {
                        if (v instanceof Number) {
                            ce.putCustomAttribute(k, (Number) v);
                        } else {
                            ce.putCustomAttribute(k, v.toString());
                        }
                    }
                }
            }
            // The event is sent to Answers only when Fabric.isInitialized() is true.
            if (Fabric.isInitialized()) {
                Answers.getInstance().logCustom(ce);
            }
        }
    }




    /**
     * 埋点，打印日志信息
     */
    protected void recordEvent(Event evet, String attr, String val) {
        // Wraps a single attribute pair in a new JSON object and delegates to the map overload.
        recordEvent(evet, UMSJSONObject.newObject().append(attr, val));
    }

    /**
     * 埋点，打印日志信息
     */
    protected void recordEvent(Event evet, String attr, Number val) {
        recordEvent(evet, UMSJSONObject.newObject().append(attr, val));
    }

    /**
     * Registers the receiver with the filter it supplies and remembers it so onDestroy can
     * unregister it.
     */
    public Intent registerReceiver(AbstractBroadcastReceiver receiver) {
        receivers.add(receiver);
        return super.registerReceiver(receiver, receiver.getIntentFilter());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The SDK status check also runs in onResume and onPause.
        BelreriaSdk.getInstance().checkStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the saved flag so commits go straight through again once the activity is visible.
        mStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
        BelreriaSdk.getInstance().checkStatus();
        mStateSaved = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInFront = false;
        BelreriaSdk.getInstance().checkStatus();
    }

    public boolean isInFront() {
        return isInFront;
    }

    @Override
    protected void onDestroy() {
        // Queued transactions that were never drained are dropped without being committed.
        mCommit.clear();
        // Receivers registered through other overloads are not in this list and are not
        // unregistered here.
        for (AbstractBroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroy();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Queued items run in the order they were added, each removed before its commit() call.
        while (!mCommit.isEmpty()) {
            FragmentTransaction ft = mCommit.removeFirst();
            ft.commit();
        }
    }

    /**
     * Calls commit() at once unless state has been saved; then ft is queued for onResumeFragments and
     * true is still returned. False only when commit() throws IllegalStateException.
     */
    public boolean commitFragmentChanged(FragmentTransaction ft) {
        boolean result = false;
        try {
            if (!mStateSaved) {
                ft.commit();
            } else {
                mCommit.addLast(ft);
            }
            result = true;
        } catch (IllegalStateException e) {
            result = false;
        }
        return result;
    }

    /**
     * Return a layout resource id, or 0 to skip setContentView in onCreate.
     */
    protected abstract int getLayoutResource();

    /**
     * On by default; setAutoHideKeyBroad(false) turns off the keyboard handling in
     * dispatchTouchEvent.
     */
    private boolean autoHideKeyBroad = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-up with some view focused gets the keyboard handling; every other event is
        // dispatched normally.
        if (autoHideKeyBroad && ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v != null) {
                // The event is dispatched first so the tap can move focus; focus is compared
                // before and after.
                boolean ret = super.dispatchTouchEvent(ev);
                View newV = getCurrentFocus();
                // If the tap cleared focus, it is treated as if focus had stayed on the old view.
                if (newV == null) {
                    newV = v;
                }

                if (newV.equals(v)) {
                    Rect outRect = new Rect();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Example: a focused view at screen position (0,100) with size 300×50 gives
                    // the rect (0,100,300,150), so a tap at (150,400) falls outside it and hides
                    // the keyboard.
                    outRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

                    if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(newV.getWindowToken(), 0);
                        newV.clearFocus();
                    }
                } else if (!(newV instanceof EditText)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(newV.getWindowToken(), 0);
                    newV.clearFocus();
                }
                // Returns the result of the single dispatch above, so the event is not dispatched
                // a second time.
                return ret;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAutoHideKeyBroad(boolean autoHideKeyBroad) {
        this.autoHideKeyBroad = autoHideKeyBroad;
    }
}
