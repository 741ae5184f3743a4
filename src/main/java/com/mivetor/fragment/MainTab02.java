/*
 * Shows three sub-pages (expert interviews, health lectures and one named pph) in one container
 * and switches among them with a radio group. onCreateView adds all three pages once under fixed
 * tags, or picks up the restored ones, and shows the health lecture page. After that,
 * onCheckedChanged runs a new hide/show transaction for each selection. A separate back-key path
 * through onKeyDown and exit uses a static flag and a delayed Handler message, so that two back
 * presses within two seconds close the app.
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

import bean.MovieAndNews;

import com.mivetor.medical.investment.management.R;

import java.util.List;

public class MainTab02 extends Fragment implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * These three page references are set in onCreateView, either newly created or looked up by
     * tag. onCheckedChanged hides and shows them, so it needs them to be set.
     */
    Tab02_Expert_Interviews expert_Interviews;
    Tab02_Health_Lecture health_Lecture;
    Tab02_PPH pph;
    private List<MovieAndNews> list;
    RadioGroup tabGroup;
    View mview;
    /**
     * ts is reassigned at each switch because a committed transaction cannot be committed again.
     */
    FragmentTransaction ts;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_02, container, false);
        tabGroup = (RadioGroup) view.findViewById(R.id.maintab2radioGroup);
        tabGroup.setOnCheckedChangeListener(this);
        // The child manager makes the pages belong to this fragment, so their tags only need to be
        // unique within it.
        fm = getChildFragmentManager();
        // Pages restored with this fragment are used again rather than added on top of them.
        if (savedInstanceState != null) {
            expert_Interviews = (Tab02_Expert_Interviews) fm.findFragmentByTag("expert");
            health_Lecture = (Tab02_Health_Lecture) fm.findFragmentByTag("health");
            pph = (Tab02_PPH) fm.findFragmentByTag("pph");
            return view;
        }
        ts = fm.beginTransaction();
        expert_Interviews = new Tab02_Expert_Interviews();
        health_Lecture = new Tab02_Health_Lecture();

        pph = new Tab02_PPH();

        // All three pages share one container and stay attached. Switching only changes which one
        // is visible, so each page keeps its own state.
        ts.add(R.id.content_xxx, expert_Interviews, "expert");
        ts.add(R.id.content_xxx, health_Lecture, "health");
        ts.add(R.id.content_xxx, pph, "pph");
        // The health lecture page is visible first and the other two start hidden.
        ts.show(health_Lecture);
        ts.hide(pph);
        ts.hide(expert_Interviews);
        ts.commit();

        return view;

    }

    /**
     * Because the flag is static, it is shared by every MainTab02 instance for the life of the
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
     * the two-press exit and returns false. Any other key is passed to the host activity's
     * onKeyDown, and that result is returned.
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
     * Example: a press at 0 s sets the flag and posts message 0 for 2000 ms. A press at 1.5 s
     * finishes the app. A press at 2.5 s finds the flag already cleared and only shows the prompt
     * again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getActivity().getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            getActivity().finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows exactly one page and hides the other two. An unmatched id changes
        // nothing.
        switch (checkedId) {
            case R.id.health_lecture:
                ts = fm.beginTransaction();

                ts.hide(expert_Interviews);
                ts.hide(pph);
                ts.show(health_Lecture);
                ts.commit();
                break;
            case R.id.expert_interviews:
                ts = fm.beginTransaction();

                ts.show(expert_Interviews);
                ts.hide(pph);
                ts.hide(health_Lecture);
                ts.commit();
                break;
            case R.id.PPh:
                ts = fm.beginTransaction();

                ts.hide(expert_Interviews);
                ts.show(pph);
                ts.hide(health_Lecture);
                ts.commit();
                break;


        }
    }
}
