/*
 * A plain BaseAdapter for an alphabetically grouped contact list inflated from item_contact, with
 * optional check boxes. getView reuses views through a ContactViewHolder stored in the view's tag.
 * It shows a letter header only on the first row of each group, found by comparing the row's
 * position with getPositionForSection for that row's section. Sections are the character codes of
 * each contact's first sort letter, so the list must already be sorted by those letters for each
 * header to appear once per group.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 多/单选的联系人adapter
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Backing list, held by reference. setContacts swaps it without notifying, so callers must
	 * call notifyDataSetChanged themselves and must not pass null, since getCount calls size().
	 */
	private List<Contact> contacts = null;
	private Context context;
	private boolean selectable;

	public ContactListAdapter(Context context, boolean selectable) {
		this.context = context;
		contacts = new ArrayList<>();
		this.selectable = selectable;
	}
	
	public void setContacts(List<Contact> list) {
		contacts = list;
	}

	public List<Contact> getContacts() {
		return contacts;
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	public Contact getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		
		if(convertView == null){
			holder = new ContactViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
			
			holder.groupTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.blocked = (TextView) convertView.findViewById(R.id.tv_blocked);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_flag);
			
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		int sectionResId = getSectionForPosition(position);
		Contact contact = contacts.get(position);

		// Example: sort letters A, A, B give sections 65, 65, 66. The first matches are rows 0 and
		// 2, so only those rows show a header.
		if(position == getPositionForSection(sectionResId)){ 
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupTitle.setText(contact.getSortLetters());
		} else {
			holder.groupTitle.setVisibility(View.GONE);
		}
	
		holder.userName.setText(contact.getfUserName());

		holder.company.setText(contact.getfCompanyName());

		// Only the string "1" marks a blocked contact; null or any other value hides the label.
		if ("1".equals(contact.getIsBlackList())) {
			holder.blocked.setVisibility(View.VISIBLE);
		} else {
			holder.blocked.setVisibility(View.GONE);
		}

		// Visibility and checked state are set on every bind because a recycled view may still
		// hold another contact's state.
		if (selectable) {
			if (holder.checkBox.getVisibility() != View.VISIBLE)
				holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(contact.isChecked());
		} else {
			if (holder.checkBox.getVisibility() != View.GONE)
				holder.checkBox.setVisibility(View.GONE);
		}

		// An empty or null head image falls back to the default avatar drawable. Loading into the
		// same ImageView also replaces any Glide request still pending for a recycled row.
		if (TextUtils.isEmpty(contact.getfHeadImg())) {
			Glide.with(context).
					load(R.drawable.icon_avatar).
					placeholder(R.drawable.icon_avatar).
					into(holder.avatar);
		} else {
			Glide.with(context).
					load(contact.getfHeadImg()).
					placeholder(R.drawable.icon_avatar).
					into(holder.avatar);
		}

		return convertView;
	}

	final static class ContactViewHolder {
		TextView groupTitle;
		TextView userName;
		TextView company;
		ImageView avatar;
		TextView blocked;
		CheckBox checkBox;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first sort character as an int, e.g. 'B' gives 66. Sort letters must be
		// non-null and non-empty, or this throws.
		return contacts.get(position).getSortLetters().charAt(0);
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first contact whose upper-cased first sort letter equals section;
		// returns -1 when none match. getView calls this for every row, so each bind costs O(n).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}
	
	
	@Override
	public Object[] getSections() {
		return null;
	}

}
