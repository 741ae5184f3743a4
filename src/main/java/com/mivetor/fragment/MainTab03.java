/*
 * Shows a grid of fifteen symptom thumbnails together with a search box. Tapping a thumbnail or
 * pressing search opens Search_library with the chosen text in a "keywords" extra. onCreateView
 * wires the views, fills the list through setList and hands it to MainTab_03adapter. onItemClick
 * maps the tapped position to a symptom string in the same order setList uses. The reading-room
 * layout and button open Library_reading. The back-key handling works like the other tabs: a
 * static flag plus a delayed Handler message gives a two-second double-press exit.
 */
package com.mivetor.fragment;

import adapter.MainTab_03adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import bean.Doctor_Infor;

import com.mivetor.activity.Library_reading;
import com.mivetor.activity.Search_library;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

public class MainTab03 extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * These view fields are all bound in onCreateView. The click handlers read them afterwards.
     */
    private GridView tab_03__gridview;
    private LinearLayout tab3_linalayout;
    private ImageButton tab_03_button;
    private ImageButton tab_03__search_bt;
    private EditText tab_03__edit_search;
    private ImageButton tab_03_delete;
    private MainTab_03adapter adapter;
    /**
     * list is filled once by setList. data is only a scratch holder that setList reuses for each
     * new entry.
     */
    private List<Doctor_Infor> list;
    private Doctor_Infor data;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_03, container, false);
        tab_03__edit_search = (EditText) view.findViewById(R.id.tab_03__edit_search);
        tab_03_delete = (ImageButton) view.findViewById(R.id.tab_03_delete);
        tab_03__search_bt = (ImageButton) view.findViewById(R.id.tab_03__search_bt);
        tab_03_button = (ImageButton) view.findViewById(R.id.tab_03_button);
        tab_03__gridview = (GridView) view.findViewById(R.id.tab_03__gridview);
        tab3_linalayout = (LinearLayout) view.findViewById(R.id.tab3_linalayout);
        // A transparent selector hides the grid's default press and selection highlight.
        tab_03__gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // One listener, this fragment, handles all four clickable views. onClick tells them apart
        // by view id.
        tab3_linalayout.setOnClickListener(this);
        tab_03_button.setOnClickListener(this);
        tab_03_delete.setOnClickListener(this);
        tab_03__search_bt.setOnClickListener(this);

        // The list is created and filled before the adapter is built, so the grid gets all fifteen
        // entries at once.
        list=new ArrayList<Doctor_Infor>();
        setList();
        adapter=new MainTab_03adapter(getActivity(), list);
        tab_03__gridview.setAdapter(adapter);
        tab_03__gridview.setOnItemClickListener(this);
        return view;

    }

    /**
     * Because the flag is static, it is shared by every MainTab03 instance for the life of the
     * process.
     */
    private static boolean isExit = false;

    // Clears the exit flag once the double-press interval has passed
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    /**
     * Fragment has no onKeyDown callback, so this runs only when something calls it. Back goes to
     * the two-press exit and returns false. Other keys go to the host activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.getActivity().onKeyDown(keyCode, event);
        }
    }

    /**
     * A first press sets the flag, shows the prompt and schedules a clear after 2000 ms. A second
     * press before then finishes the activity and ends the process.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getActivity().getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            getActivity().finish();
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The layout and the button both open Library_reading with no extras.
            case R.id.tab3_linalayout:
                Intent intent2=new Intent(getActivity(), Library_reading.class);
                startActivity(intent2);
                break;
            case R.id.tab_03_button:
                Intent intent=new Intent(getActivity(), Library_reading.class);
                startActivity(intent);
                break;
            case R.id.tab_03_delete:
                // The clear button only empties the text. It starts no search.
                tab_03__edit_search.setText("");
                break;
            case R.id.tab_03__search_bt:
                // Only a zero-length field counts as empty, so text made of spaces is still sent
                // as keywords.
                if(tab_03__edit_search.getText().toString().length()==0){
                    Toast.makeText(
                            getActivity(),
                            "搜索内容为空",
                            Toast.LENGTH_SHORT).show();
                }else{
                // The raw field text is passed unchanged under "keywords", the same extra name
                // that onItemClick uses.
                String KeyWords=tab_03__edit_search.getText().toString();
                Intent intents=new Intent(getActivity(),Search_library.class);
                intents.putExtra("keywords", KeyWords);
                startActivity(intents);}
                break;

        }
    }
    // Thumbs are drawable resource ids kept as strings
    public void setList() {
        // Entry order matters: the grid position of each thumbnail is the index onItemClick uses
        // into its symptom array. Adding, removing or reordering an entry here needs the same
        // change there.
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_painiaokunnan + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_painiaotentong + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_xueniao + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_yaoten + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_futong + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_fuzhang + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_dahan + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_hanzhan + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_gaore + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_huangdan + "");
        list.add(data);

        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_outu + "");
        list.add(data);

        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_shenjiaotong + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_aiqi + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_exin + "");
        list.add(data);
        data=new Doctor_Infor();
        data.setThumb(R.drawable.xs_danjiaotong + "");
        list.add(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The array has fifteen strings, one for each entry setList adds, in the same order.
        // Example: position 2 is the xs_xueniao thumbnail and picks "血尿".
        String[] symptoms={"排尿困难","排尿疼痛","血尿","腰疼","腹痛","腹胀","大汗","寒颤","高热","黄疸","呕吐","肾绞痛","嗳气","恶心","胆绞痛"};
        // The chosen symptom is also put in the search box, so it stays visible after returning
        // from the search screen.
        tab_03__edit_search.setText(symptoms[position]);
        Intent intents=new Intent(getActivity(),Search_library.class);
        intents.putExtra("keywords", symptoms[position]);
        startActivity(intents);
    }
}
