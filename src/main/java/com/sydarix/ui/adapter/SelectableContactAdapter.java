/*
 * A BaseAdapter with SectionIndexer for a grouped contact list: ViewHolder reuse through the view
 * tag, a letter header on the first row of each sort letter, optional check boxes and a blocked
 * label. It adds a one-way switch, hideCompany, that hides one text line. The avatar falls back
 * from head image to company logo to the default drawable. Sections are the character codes of
 * each contact's first sort letter, so the list should be sorted by them.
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
 * description: 可选择的联系人listview adapter
 */
public class SelectableContactAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Backing list, held by reference. setContacts does not notify, so callers refresh the list
	 * themselves and must not pass null.
	 */
	private List<Contact> contacts = null;
	private Context context;
	private boolean selectable;
	/**
	 * Starts false; hideCompany sets it and nothing clears it. It is read in getView, so call
	 * hideCompany before rows bind or refresh the list afterwards.
	 */
	private boolean companyHidden;

	public SelectableContactAdapter(Context context , boolean selectable) {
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
		SelectableContactViewHolder holder = null;
		
		if(convertView == null){
			holder = new SelectableContactViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
			
			holder.groupTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_name);

			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.blocked = (TextView) convertView.findViewById(R.id.tv_blocked);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_flag);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectableContactViewHolder) convertView.getTag();
		}

		int sectionResId = getSectionForPosition(position);
		Contact contact = contacts.get(position);

		// Example: sort letters A, B, B give sections 65, 66, 66. Rows 0 and 1 are the first
		// matches, so row 2 hides its header.
		if(position == getPositionForSection(sectionResId)){ 
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupTitle.setText(contact.getSortLetters());
		} else {
			holder.groupTitle.setVisibility(View.GONE);
		}
	
	 	// holder.company is filled from getfUserName and holder.userName from getfCompanyName, so
	 	// the view that hideCompany hides shows the user name.
	 	holder.company.setText(contact.getfUserName());

		holder.userName.setText(contact.getfCompanyName());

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

		// Visibility is set in both cases so that recycled rows follow the current flag.
		if (companyHidden) {
			holder.company.setVisibility(View.GONE);
		} else {
			holder.company.setVisibility(View.VISIBLE);
		}

		// Avatar priority is head image, then company logo, then the default drawable. Null and
		// empty strings both count as missing.
		if (TextUtils.isEmpty(contact.getfHeadImg())) {
			if (TextUtils.isEmpty(contact.getfCompanyLogo())) {
				Glide.with(context).
						load(R.drawable.icon_avatar).
						placeholder(R.drawable.icon_avatar).
						into(holder.avatar);
			} else {
				Glide.with(context).
						load(contact.getfCompanyLogo()).
						placeholder(R.drawable.icon_avatar).
						into(holder.avatar);
			}
		} else {
			Glide.with(context).
					load(contact.getfHeadImg()).
					placeholder(R.drawable.icon_avatar).
					into(holder.avatar);
		}

		return convertView;
	}

	public void hideCompany() {
		companyHidden = true;
	}

	final static class SelectableContactViewHolder {
		TextView groupTitle;
		TextView company;
		TextView userName;
		ImageView avatar;
		TextView blocked;
		CheckBox checkBox;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first sort character as an int, e.g. 'A' gives 65. Sort letters must be
		// non-null and non-empty.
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
