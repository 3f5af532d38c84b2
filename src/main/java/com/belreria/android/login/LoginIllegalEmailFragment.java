/*
 * Displays a fixed layout with no listeners, fields or state of its own.
 */
package com.belreria.android.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;

public class LoginIllegalEmailFragment extends Fragment {
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   // Passing false leaves attaching the view to the fragment manager, which adds it to the
   // container itself.
   View view = inflater.inflate(R.layout.fragment_illegal_email, container, false);
   return view;
 }
 @Override
 public void onActivityCreated(Bundle savedInstanceState) {
   super.onActivityCreated(savedInstanceState);
 }
}
