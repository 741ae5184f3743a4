/*
 * Shows three sub-pages (hotspot, keep-health and special) in one container and switches among
 * them with a radio group. onCreateView adds all three pages once under fixed tags, or picks up
 * the restored ones, and shows the hotspot page. onCheckedChanged then runs a new hide/show
 * transaction for each selection. A separate back-key path through onKeyDown and exit uses a
 * static flag and a delayed Handler message, so that two back presses within two seconds close the
 * app.
 */
package com.mivetor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mivetor.medical.investment.management.R;

public class MainTab4 extends Fragment implements RadioGroup.OnCheckedChangeListener{
    /**
     * These page references are set in onCreateView, new or restored by tag. onCheckedChanged
     * needs them to be set.
     */
    Tab04_Hotspot tab_04_Hotspot;
    Tab04_KeepHealth tab_04_KeepHealth;
    Tab04_special tab_04_special;
    RadioGroup tabGroup;
    FragmentManager fm;
    FragmentTransaction ts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_04,container,false);
        tabGroup=(RadioGroup)view.findViewById(R.id.maintab_4_radioGroup);
        tabGroup.setOnCheckedChangeListener(this);
        // The child manager scopes the tags to this fragment, so "health" here does not clash with
        // the same tag in MainTab02.
        fm=getChildFragmentManager();
        // Pages restored with this fragment are used again rather than added on top of them.
        if (savedInstanceState != null) {
            tab_04_Hotspot=(Tab04_Hotspot) fm.findFragmentByTag("hotspot");
            tab_04_KeepHealth=(Tab04_KeepHealth) fm.findFragmentByTag("health");
            tab_04_special=(Tab04_special) fm.findFragmentByTag("special");
            return view;
        }
        ts=fm.beginTransaction();
        tab_04_Hotspot=new Tab04_Hotspot();
        tab_04_KeepHealth=new Tab04_KeepHealth();
        tab_04_special=new Tab04_special();
        // All three pages are attached to one container and kept. Switching only toggles
        // visibility, so each page keeps its state.
        ts.add(R.id.content_04, tab_04_Hotspot, "hotspot");
        ts.add(R.id.content_04,tab_04_KeepHealth, "health");
        ts.add(R.id.content_04,tab_04_special, "special");
        // The hotspot page is visible first and the other two start hidden.
        ts.show(tab_04_Hotspot);
        ts.hide(tab_04_KeepHealth);
        ts.hide(tab_04_special);
        ts.commit();
        return view;

    }

    /**
     * Because the flag is static, it is shared by every MainTab4 instance for the life of the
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
     * Fragment has no onKeyDown callback, so this runs only when something calls it. Back triggers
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
     * Example: a press at 0 s sets the flag and posts the clear for 2000 ms. A press at 1 s
     * finishes the activity and calls System.exit. A press at 3 s only shows the prompt again.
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case begins a new transaction, shows one page and hides the other two. An unmatched
        // id changes nothing.
        switch (checkedId){
            case R.id.hoot:
                ts=fm.beginTransaction();
                ts.hide(tab_04_KeepHealth);
                ts.hide(tab_04_special);
                ts.show(tab_04_Hotspot);
                ts.commit();
                break;
            case R.id.health:
                ts=fm.beginTransaction();
                ts.show(tab_04_KeepHealth);
                ts.hide(tab_04_special);
                ts.hide(tab_04_Hotspot);
                ts.commit();
                break;
            case R.id.zhuanti:
                ts=fm.beginTransaction();
                ts.hide(tab_04_KeepHealth);
                ts.show(tab_04_special );
                ts.hide(tab_04_Hotspot);
                ts.commit();
                break;

        }
    }
}
