package com.ralnetor.tab.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetor.tab.R;

public class RightFragment extends Fragment {

	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's layout_ attributes, so the
        // container decides the size.
        return inflater.inflate(R.layout.right_fragment_layout, null);  
    }  
}
