/*
 * Shows a letter-indexed contact list that arrives through the fragment arguments. At setup it
 * links a side letter bar to a popup text view and to this fragment, installs the list adapter,
 * and then passes the contacts to a UserListPresenter. showItems fills the adapter, and
 * scrollToSection moves the list to the first row for a letter. The visibility hooks and doEvent
 * are empty, and no event bus is bound.
 */
package com.sydarix.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.entity.Contact;
import com.sydarix.presenter.CandidateSetListView;
import com.sydarix.presenter.impl.UserListPresenter;
import com.sydarix.view.ItemListView;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.ContactListAdapter;
import com.sydarix.widgets.SideBarView;

import java.util.List;

@Deprecated
public class FrgContactList extends BaseFragment implements ItemListView, SideBarView.OnTouchingLetterChangedListener {

  @BindView(R.id.list_view) ListView mListView;
  @BindView(R.id.side_bar_view) SideBarView mSideBarView;
  @BindView(R.id.tv_dialog) TextView m_tvDialog;

  CandidateSetListView presenter;
  ContactListAdapter adapter;

  @Override protected void onFirstUserVisible() {

  }

  @Override protected void onUserVisible() {

  }

  @Override protected void onUserInvisible() {

  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected void initViewsAndEvents() {
    this.presenter = new UserListPresenter(mContext, this);

    // The side bar shows the touched letter in m_tvDialog, and registering this fragment as
    // listener sends letter changes here.
    mSideBarView.setTextView(m_tvDialog);
    mSideBarView.setOnTouchingLetterChangedListener(this);

    adapter = new ContactListAdapter(mContext, true);
    mListView.setAdapter(adapter);

    // Expects a serializable List<Contact> under EXTRA_KEY. The cast is unchecked, and
    // getArguments() must not be null, so the fragment has to be created with that argument set.
    List<Contact> contacts = (List<Contact>) getArguments().getSerializable("EXTRA_KEY");
    presenter.showCandidates(contacts);
  }

  @Override protected int getContentViewLayoutID() {
    return R.layout.frg_contact_list;
  }

  @Override protected void doEvent(EventCenter eventCenter) {

  }

  @Override protected boolean isBindEventBusHere() {
    return false;
  }

  @Override public void showItems(List<Contact> items) {
    adapter.setContacts(items);
  }

  @Override public void showDialog(String message) {
    showToast(message);
  }

  @Override public void scrollToSection(String s) {
    // Only the first character of s is used. The adapter returns -1 when no row starts that
    // section, for example a letter with no contacts, and the list then stays where it is.
    int position = adapter.getPositionForSection(s.charAt(0));
    if (position != -1) {
      mListView.setSelection(position);
    }
  }
}
