/*
 * Lets the user pick contacts by typing into a search field that shows chosen names as bubbles,
 * while a child ContactSectionViewerFragment lists and filters the contacts and keeps the list of
 * checked names. On each edit the field is split into bubbles and free text. Names whose bubble
 * has gone are unchecked in the child, the free text filters the list, and when suggestions are
 * on, text that fits an email-name pattern but matches no contact is offered as a suggestion row.
 * Tapping a list item or the suggestion adds a bubble and tapping a bubble removes it; both paths
 * rebuild the field from the child's checked names in redrawBubble. The submit button hands the
 * child's checked contacts to OnSubmitClickListener.
 */
package com.belreria.android.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.format.Bubble;
import com.belreria.android.util.format.BubbleGroup;
import com.belreria.android.util.format.OnBubbleClick;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.object.UMSUser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSelectorFragment extends Fragment {
    /**
     * Child list fragment that owns the checked names; it stays null until onActivityCreated runs.
     */
    ContactSectionViewerFragment fragment;
    LinearLayout suggestLayout;
    TextView suggestName;
    /**
     * Uids handed to the child when it is created; a list item whose object ID is in this list is
     * ignored on click.
     */
    ArrayList<String> checkedUids;

    private EditText searchEditText;
    private TextView suggestEmail;
    private Button sureBtn;
    OnSubmitClickListener onSubmitClickListener;
    private boolean withSuggest = false;

    /**
     * Used with matches(), so the whole text must fit: a run of letters, digits, underscore,
     * hyphen or plus, then optional dot-separated runs without plus. For example, "a+b.c" matches,
     * while "a.b+c", "john doe" and "a@b" do not.
     */
    private Pattern emailNamePattern = Pattern
            .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*");
    /**
     * Kept here until onCreateView attaches it to the search field, so it must be set before the
     * view is created.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    /**
     * Both values go into fields, not the arguments Bundle, and must be set before the view and
     * child are created.
     */
    public static ContactSelectorFragment newInstance(ArrayList<String> checkedUids, boolean withSuggest) {
        ContactSelectorFragment fragment = new ContactSelectorFragment();
        fragment.setCheckedUids(checkedUids);
        fragment.setWithSuggest(withSuggest);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to an empty list so the child and the click handler always get a non-null list.
        if (checkedUids == null)
            checkedUids = new ArrayList<String>();
        // Reuses a child already attached under the class-name tag; only a newly built child gets
        // the item click listener here.
        fragment = (ContactSectionViewerFragment) getChildFragmentManager()
                .findFragmentByTag(ContactSectionViewerFragment.class.getName());
        if (fragment == null) {
            fragment = ContactSectionViewerFragment.newInstance(true,
                    checkedUids, null);
            fragment.setOnContactItemClickListener(itemClickListener);
        }
        // The same tag is used so the lookup above finds this child next time.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, ContactSectionViewerFragment.class.getName()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_selector, container, false);
        suggestLayout = (LinearLayout) view.findViewById(R.id.suggest_layout);
        suggestName = (TextView) view.findViewById(R.id.suggest_name);
        suggestEmail = (TextView) view.findViewById(R.id.suggest_email);
        // The suggestion row pairs the typed name with "@" and the current team's domain.
        suggestEmail.setText("@"
                + BelreriaSdk.getInstance().currentTeam().getDomain());
        searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        if (onFocusChangeListener != null)
            searchEditText.setOnFocusChangeListener(onFocusChangeListener);
        sureBtn = (Button) view.findViewById(R.id.sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitClickListener != null && fragment != null) {
                    ArrayList<UMSUser> contacts = fragment
                            .getCheckedContacts();
                    onSubmitClickListener.onSubmit(contacts);
                }
            }
        });
        // The suggestion row reacts to taps only when suggestions are enabled; it reads the name
        // back from its own suggest_name view.
        if (withSuggest) {
            suggestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v instanceof LinearLayout) {
                        TextView nameView = (TextView) v
                                .findViewById(R.id.suggest_name);
                        if (nameView != null) {
                            CharSequence name = nameView.getText();
                            if (!TextUtils.isEmpty(name)) {
                                addSpan(name);
                            }
                        }
                    }
                }
            });
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Edits that remove as many characters as they insert are ignored; for example,
                // typing one letter over a selected letter gives before 1 and count 1, so nothing
                // is filtered or unchecked.
                if (before == count)
                    return;
                String keyWords = "";
                if (!TextUtils.isEmpty(s)){
                    // Separates the bubble spans from the plain text left in the field; that plain
                    // text becomes the filter keyword.
                    BubbleGroup sequence = TextFormatUtil.splitBubbleSpan(s);
                    if (sequence.text != null)
                        keyWords = sequence.text;
                    // Drop checked names whose bubble has been removed from the text
                    ArrayList<String> checkedUserNames = fragment.getCheckedUserNames();
                    if (checkedUserNames != null)
                        for (String checkedItem : new ArrayList<String>(checkedUserNames)){
                            // A fresh Bubble built from the name is used for the lookup, so this
                            // relies on Bubble equality comparing by name.
                            if (!sequence.bubbles.contains(new Bubble(checkedItem)))
                                fragment.removeCheckedUserNames(checkedItem);
                        }
                } else {
                    // An empty field holds no bubbles, so every checked name is dropped
                    ArrayList<String> checkedUserNames = fragment.getCheckedUserNames();
                    if (checkedUserNames != null)
                        for (String checkedItem : new ArrayList<String>(checkedUserNames))
                            fragment.removeCheckedUserNames(checkedItem);
                }
                // bringToFront keeps the suggestion row drawn above the list while it is visible.
                boolean b = checkSuggest( keyWords);
                if (b) {
                    suggestName.setText(keyWords);
                    suggestLayout.setVisibility(View.VISIBLE);
                    suggestLayout.bringToFront();
                } else {
                    suggestName.setText("");
                    suggestLayout.setVisibility(View.GONE);
                }
                // An empty keyword is passed when the field holds only bubbles or nothing.
                fragment.filter(keyWords);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * True only when suggestions are on, the name is non-empty, no contact has that name, and the
     * whole name matches emailNamePattern. For example, "jane" with no such contact gives true,
     * and "jane doe" gives false.
     */
    final boolean checkSuggest(String name) {
        boolean b = false;
        if (withSuggest) {
            if (!TextUtils.isEmpty(name) && !fragment.containsContact(name)) {
                Matcher matcher = emailNamePattern.matcher(name);
                b = matcher.matches();
            }
        }
        return b;
    }

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    /**
     * Toggles by username: contacts in checkedUids are skipped, an unchecked name gains a bubble,
     * and a checked name loses it.
     */
    OnContactItemClickListener itemClickListener = new OnContactItemClickListener() {
        @Override
        public void onItemClick(UMSUser contact) {
            if (contact != null) {
                if (checkedUids != null && checkedUids.contains(contact.getObjectID())) {
                    return;
                } else if (!fragment.ContainsCheckedUserNames(contact.getUsername())) {
                    addSpan(contact.getUsername());
                } else {
                    deleteSpan(contact.getUsername());
                }
            }
        }
    };

    public void setOnSearchFieldFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setCheckedUids(ArrayList<String> checkedUids) {
        this.checkedUids = checkedUids;
    }

    public void setWithSuggest(boolean withSuggest) {
        this.withSuggest = withSuggest;
    }

    /**
     * The name is recorded in the child first, so the redraw, which reads the child's list, shows
     * the new bubble.
     */
    final void addSpan(CharSequence text) {
        fragment.addCheckedUserNames(text.toString());
        redrawBubble();
    }

    final void deleteSpan(CharSequence text) {
        fragment.removeCheckedUserNames(text.toString());
        redrawBubble();
    }

    private OnBubbleClick onBubbleClick;

    /**
     * Rebuilds the field from the child's checked names plus the current free text, replacing
     * every existing bubble with a new size-14 bubble. The click handler is created once and
     * shared by all bubbles.
     */
    private void redrawBubble() {
        if (onBubbleClick == null){
            onBubbleClick = new OnBubbleClick() {
                @Override
                public void onClick(View target, Bubble bubble) {
                    // A bubble tap unchecks the name and redraws the field, then asks the child to
                    // update the matching checkbox.
                    fragment.requestFocus();
                    deleteSpan(bubble.text);
                    fragment.updateCheckBox(bubble.toString());
                }
            };
        }
        BubbleGroup sequence = TextFormatUtil.splitBubbleSpan(searchEditText.getText());
        List<Bubble> bubbles = new ArrayList<>();
        for (String name : fragment.getCheckedUserNames()){
            Bubble bubble = new Bubble(name, onBubbleClick);
            bubble.setTextSize(14);
            bubbles.add(bubble);
        }
        BubbleGroup bubbleCharSequence = new BubbleGroup(bubbles, sequence.text);
        TextFormatUtil.bubbleText(getActivity(), searchEditText, bubbleCharSequence);
    }

    public interface OnSubmitClickListener {
        void onSubmit(List<UMSUser> ums_users);
    }

}
