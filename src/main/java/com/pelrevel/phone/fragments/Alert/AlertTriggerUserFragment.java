/*
 * Shows every user returned by userProvider in a list and stores the tapped one as the user in the
 * navigation controller's alert configuration. On start it reads any user already in that
 * configuration, marks the step complete only when one exists, fills the adapter and registers
 * itself as the click listener. The click handler and the inner adapter share selectedUser: rows
 * whose user id matches it are drawn bold in light blue, and all other rows are grey in the
 * default font.
 */
package com.pelrevel.phone.fragments.Alert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.models.User;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.views.IconImageView;

import java.util.List;

public class AlertTriggerUserFragment extends AlertFragment implements
		AdapterView.OnItemClickListener {

	private User selectedUser;

	public AlertTriggerUserFragment() {
		super();
		init();
	}

	protected BaseAdapter getAdapter() {
		return new AlertTriggerUserAdapter(getActivity());
	}

	@Override
	protected String getFragmentTitle() {
		return getString(R.string.alert_title_select_user);
	}

	@Override
	protected String getGreyButtonText() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		selectedUser = navigationController.getConfiguration().getUser();
		// The step is reset first and completed only when a user is already stored, so coming back
		// to this screen reflects the saved configuration rather than a stale step state.
		navigationController.markStepIncomplete();
		if (selectedUser != null) {
			navigationController.markStepComplete();
		}

		// Data is loaded before the listener is set, so a click is handled only once the adapter
		// holds the user list.
		loadData();
		fragmentList.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The user comes from the adapter by position, not from the tapped row view.
		User user = (User) adapter.getItem(position);

		// Only the rows currently attached to the list are restyled here, through each row's
		// ViewHolder tag; rows outside that set pick up the new highlight from selectedUser when
		// getView draws them.
		for (int i = 0; i < fragmentList.getChildCount(); i++) {
			ViewHolder holder = (ViewHolder) fragmentList.getChildAt(i)
					.getTag();
			TextView sensorIconTextView = holder.iconTextView;
			IconImageView iconImageView = (IconImageView) holder.iconImageView;
			if (parent.getChildAt(i) != view) {
				deselectUser(sensorIconTextView);
			} else {
				selectUser(sensorIconTextView);
				selectedUser = user;
			}
		}

		// The configuration is written on every tap, so the last tapped user wins.
		navigationController.getConfiguration().setUser(user);
		navigationController.markStepComplete();
	}

	protected void loadData() {
		((AlertTriggerUserAdapter) adapter).setData(userProvider.findAll());
	}

	public void deselectUser(View v) {
		// A null view is ignored.
		if (v != null) {
			TextView view = (TextView) v;
			view.setTextColor(getResources().getColor(R.color.ls_grey));
			view.setTypeface(FontManager.getDefaultFont(getActivity()));
		}
	}

	public void selectUser(View v) {
		TextView view = (TextView) v;
		view.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
		view.setTypeface(FontManager.getBoldFont(getActivity()));
	}

	public class AlertTriggerUserAdapter extends BaseAdapter {

		Context context;
		List<User> items;

		public AlertTriggerUserAdapter(Context context) {
			this.context = context;
		}

		public void setData(List<User> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports zero rows until setData has supplied a list, so the list draws empty before
			// loadData runs.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			User user = items.get(position);

			// A row is inflated and its ViewHolder is attached as the tag only when no recycled
			// view is passed in; onItemClick reads the same tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.view_alert_listview_item, parent,
								false);
				holder.iconTextView = (TextView) convertView
						.findViewById(R.id.sensorIconTextView);
				holder.iconImageView = (ImageView) convertView
						.findViewById(R.id.iconImageView);

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			TextView iconTextView = holder.iconTextView;
			iconTextView.setText(user.getName());
			// User rows never show the image.
			holder.iconImageView.setVisibility(View.GONE);

			// Both branches set the style because a recycled row may still carry the previous
			// row's highlight.
			if (selectedUser != null && user.getId() == selectedUser.getId()) {
				selectUser(iconTextView);
			} else {
				deselectUser(iconTextView);
			}

			return convertView;
		}

	}
}
