/*
 * Shows a single ListView that switches between two Contact lists according to a two-button radio
 * group, with a search box and a letter side bar for jumping. A ContactContentPresenter drives the
 * screen. Button changes, typed keywords and row clicks go to it, and it answers through the
 * CardListView methods, which swap the list's adapter, build a header for a selector dialog, open
 * activities, or show prompts, toasts and a progress HUD. The list shows whichever of
 * contactAdapter or companyAdapter was attached last, and scrolling and clicks check the current
 * adapter or the checked button to pick one. Each visibility change calls presenter.clearList
 * again.
 */
package com.sydarix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.ItemDetailView;
import com.sydarix.view.CardListView;
import com.sydarix.ui.dialog.ListSelectorDialog;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.SelectableContactAdapter;
import com.sydarix.ui.adapter.ContactListAdapter;
import com.sydarix.ui.common.model.Insets;
import com.sydarix.entity.Contact;
import com.sydarix.presenter.impl.ContactContentPresenter;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.SideBarView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FrgContactContent
        extends BaseFragment
        implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        CardListView,
        ClearEditText.OnTextChangedListener,
        SideBarView.OnTouchingLetterChangedListener {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.side_bar_view)
    SideBarView mSideBarView;
    @BindView(R.id.tv_dialog)
    TextView m_tvDialog;
    @BindView(R.id.et_search)
    ClearEditText m_etSearch;
    @BindView(R.id.contacts_button)
    RadioButton mContactsButton;
    @BindView(R.id.company_button)
    RadioButton mCompanyButton;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_empty_view)
    TextView m_tvEmptyView;

    /**
     * Created in initViewsAndEvents; the visibility hooks and refresh check it for null because it
     * is null until then.
     */
    ItemDetailView presenter;
    ContactListAdapter contactAdapter;
    SelectableContactAdapter companyAdapter;

    public static FrgContactContent newInstance() {
        FrgContactContent content = new FrgContactContent();
        return content;
    }

    public void refresh() {
        if (presenter != null) {
            presenter.clearList();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        if (presenter != null) {
            presenter.clearList();
        }
    }

    @Override
    protected void onUserVisible() {
        if (presenter != null) {
            presenter.clearList();
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new ContactContentPresenter(mContext, this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mSideBarView.setTextView(m_tvDialog);
        mSideBarView.setOnTouchingLetterChangedListener(this);
        m_etSearch.setOnTextChangedListener(this);

        // Both adapters are built here but neither is attached; appendCards or showCards puts one
        // on the list.
        contactAdapter = new ContactListAdapter(mContext, false);
        companyAdapter = new SelectableContactAdapter(mContext, false);
        // ListView shows this view while it has no adapter and whenever the attached adapter is
        // empty.
        mListView.setEmptyView(m_tvEmptyView);
        mListView.setOnItemClickListener(this);

        presenter.showLoading();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_contact_content;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void showTags(List<String> tags) {
        // Needs at least two tags: index 0 labels the contacts button and index 1 the company
        // button, and a shorter list throws IndexOutOfBoundsException.
        mContactsButton.setText(tags.get(0));
        mCompanyButton.setText(tags.get(1));
    }

    @Override
    public void onRefresh() {
        // If the contacts button was not already checked, this fires onCheckedChanged, which calls
        // presenter.hideLoading; if it was already checked, nothing fires.
        mContactsButton.setChecked(true);
    }

    @Override
    public void appendCards(List<Contact> contacts) {
        // Fills contactAdapter and attaches it in place of whatever adapter the list had;
        // showCards does the same with companyAdapter.
        contactAdapter.setContacts(contacts);
        mListView.setAdapter(contactAdapter);
    }

    @Override
    public void showCards(List<Contact> result) {
        companyAdapter.setContacts(result);
        mListView.setAdapter(companyAdapter);
    }

    @Override
    public View createCardView(Contact contact) {
        // Inflated with a null parent, so the root layout parameters from view_dialog_header are
        // not applied.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_header, null);
        ImageView ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvCompany = (TextView) headerView.findViewById(R.id.tv_company);

        // Glide shows the default avatar while the image loads, then fades it in over one second
        // with a centre crop.
        Glide.with(mContext)
                .load(contact.getfHeadImg())
                .crossFade(1000)
                .centerCrop()
                .placeholder(R.drawable.icon_avatar)
                .into(ivAvatar);
        tvName.setText(contact.getfUserName());
        tvCompany.setText(contact.getfCompanyName());
        return headerView;
    }

    @Override
    public void bindCard(View header,
                         final List<Insets> insetss,
                         final Contact contact) {

        // Dialog rows map to insetss by position, and a tap passes that Insets together with the
        // same contact to presenter.bindItem.
        ListSelectorDialog dialog = new ListSelectorDialog(mContext).build();
        dialog.setHeaderView(header);
        dialog.setItems(insetss);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.bindItem(insetss.get(position), contact);
            }
        });
        dialog.show();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Despite its name, this reads no state back; it opens ActChat with the bundle the
        // presenter supplies.
        readyGo(ActChat.class, bundle);
    }

    @Override
    public void saveState(Bundle bundle) {
        readyGo(ActCompanyDetail.class, bundle);
    }

    @Override
    public void onLoadMore() {
        // Posts event code 5 on the default bus; FrgContactContainer ends its refresh spinner when
        // it receives that code.
        EventBus.getDefault().post(new EventCenter<>(5));
    }

    @Override
    public void onEmpty() {
        presenter.clearList();
    }

    @Override
    public boolean isLoading() {
        // Reports only whether the contacts button is checked; isRefreshing does the same for the
        // company button.
        return mContactsButton.isChecked();
    }

    @Override
    public boolean isRefreshing() {
        return mCompanyButton.isChecked();
    }

    @Override
    public void showReplyTo(final int msg, final String fId) {
        // msg is a string resource id. It supplies the dialog text, and on confirm it is passed
        // back with fId to presenter.showPageMessage; cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(msg));
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.showPageMessage(msg, fId);
            }
        });
        builder.show();
    }

    @Override
    public void showDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading(String title) {
        showToast(title);
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void showToast2(String msg) {
        // Dismisses and drops any HUD still showing, so only one is on screen. The new HUD spins
        // with no fixed end and the user can cancel it.
        if (null != progressHud) {
            progressHud.dismiss();
            progressHud = null;
        }
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .show();
    }

    @Override
    public void onTextEdited(View view, String keyword) {
        presenter.showMessage(keyword);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.contacts_button:
                presenter.hideLoading();
                break;
            case R.id.company_button:
                presenter.refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void scrollToSection(String section) {
        char letter = section.charAt(0);
        // Compares by reference to find the adapter the list shows. Any other adapter, including
        // none, falls back to contactAdapter.
        int position = mListView.getAdapter() == companyAdapter
                ? companyAdapter.getPositionForSection(letter)
                : contactAdapter.getPositionForSection(letter);
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picks the adapter by the checked button rather than by the adapter on the list; if
        // neither button is checked, the click is ignored.
        if (mContactsButton.isChecked()) {
            Contact contact = contactAdapter.getContact(position);
            presenter.showItemAt(contact, position);
        } else if (mCompanyButton.isChecked()) {
            Contact contact = companyAdapter.getContact(position);
            presenter.showItemAt(contact, position);
        }
    }
}
