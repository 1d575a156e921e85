/*
 * Shows a letter-indexed ListView of contacts taken from the fragment arguments, with a side bar
 * that moves the list to the first entry for a touched letter. initViewsAndEvents connects the
 * side bar and the adapter, then passes the serialized "EXTRA_KEY" list to a CompanyListPresenter
 * that holds this fragment as its ResultView, and showResults loads the adapter. This fragment
 * does not subscribe to the event bus and returns no loading target view.
 */
package com.sydarix.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.presenter.CandidateSetView;
import com.sydarix.presenter.impl.CompanyListPresenter;
import com.sydarix.view.ResultView;
import com.sydarix.entity.Contact;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.SelectableContactAdapter;
import com.sydarix.widgets.SideBarView;

import java.util.List;

@Deprecated
public class FrgContactCompanyList
        extends BaseFragment
        implements
        ResultView,
        SideBarView.OnTouchingLetterChangedListener {

    CandidateSetView presenter;
    SelectableContactAdapter companyAdapter;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.side_bar_view)
    SideBarView mSideBarView;
    @BindView(R.id.tv_dialog)
    TextView m_tvDialog;


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new CompanyListPresenter(mContext, this);
        mSideBarView.setTextView(m_tvDialog);
        // Registers this fragment as the listener for letter changes on the side bar.
        mSideBarView.setOnTouchingLetterChangedListener(this);

        companyAdapter = new SelectableContactAdapter(mContext, true);
        mListView.setAdapter(companyAdapter);

        // The Serializable stored under "EXTRA_KEY" is cast to a raw List; if that key is absent,
        // showCandidates receives null.
        presenter.showCandidates((List) getArguments().getSerializable("EXTRA_KEY"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_contact_list;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void showResults(List<Contact> result) {
        companyAdapter.setContacts(result);
    }

    @Override
    public void showDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void scrollToSection(String section) {
        // Only the first character of section is used. A result of -1 leaves the list where it is;
        // otherwise, for example, "B" selects the adapter's position for B.
        int position = companyAdapter.getPositionForSection(section.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }
}
