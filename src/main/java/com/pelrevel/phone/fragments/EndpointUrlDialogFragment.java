/*
 * Dialog that lists endpoints by name and reports the tapped position to a listener. setEndPoints
 * must be called before the dialog is created, because onCreateDialog reads the list's size. The
 * names are shown in a single-choice list with nothing preselected. The title shows the app's
 * selected endpoint name, or a prompt when none is selected. Tapping an item notifies the listener
 * and dismisses the dialog, Cancel only dismisses it, and touches outside the dialog do not cancel
 * it.
 */
package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.models.EndPoint;

import java.util.ArrayList;

public class EndpointUrlDialogFragment extends DialogFragment {

    public interface EndpointSelectionListener {
        /**
         * position is the index into the list given to setEndPoints, because the names are copied
         * in that order.
         */
        void onEndpointSelected(int position);
    }

    private ArrayList<EndPoint> endPoints;
    private EndpointButtonAdapter adapter;
    private EndpointSelectionListener endpointSelectionListener;

    public void setEndpointSelectionListener(EndpointSelectionListener endpointSelectionListener) {
        this.endpointSelectionListener = endpointSelectionListener;
    }

    public void setEndPoints(ArrayList<EndPoint> endPoints) {
        this.endPoints = endPoints;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        DialogInterface.OnClickListener itemSelectedListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, a tap only dismisses the dialog.
                if (endpointSelectionListener != null) {
                    endpointSelectionListener.onEndpointSelected(which);
                }
                dismiss();
            }
        };

        // Names are copied in list order, so the adapter's row index equals the endpoint's index.
        String[] endPointsStrs = new String[endPoints.size()];
        for (int i = 0; i < endPoints.size(); ++i) {
            endPointsStrs[i] = endPoints.get(i).getEndPointName();
        }
        adapter = new EndpointButtonAdapter(getActivity(), R.layout.list_item_button, endPointsStrs);
        EndPoint selectedEndpoint = PelreVelApplication.getInstance().getSelectedEndpoint();
        String title;
        if (selectedEndpoint == null) {
            title = "Select an endpoint";
        } else {
            title = selectedEndpoint.getEndPointName();
        }

        TextView tv = new TextView(getActivity());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // setCustomTitle replaces the plain title with the centred 12sp TextView holding the same
        // text; -1 leaves no row checked.
        AlertDialog dialog = builder
                .setTitle(title)
                .setSingleChoiceItems(adapter, -1, itemSelectedListener)
                .setCustomTitle(tv)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dismiss();                            }
                        }).create();
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.slideup_dialog_animation;
        // Combined with the Cancel button, this means the list stays open until an item or Cancel
        // is tapped.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private class EndpointButtonAdapter extends ArrayAdapter<String> {

        private int viewResourceId;

        public EndpointButtonAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            viewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated only when there is no view to reuse.
            if (convertView == null) {
                convertView = View.inflate(getContext(), viewResourceId, null);
            }

            if (convertView != null) {

                ViewHolder holder = (ViewHolder) convertView.getTag();
                // The holder is rebuilt, and the text set, only when the view has no holder or its
                // holder belongs to another position. Example: a view last used for row 2 and
                // reused for row 2 keeps its text, while one reused for row 0 gets a new holder
                // and the text from getItem(0).
                if (holder == null || (holder.position != position)) {
                    holder = new ViewHolder();
                    holder.position = position;
                    // The row layout passed to the adapter must contain a TextView with id text1.
                    holder.text1 = (TextView) convertView.findViewById(R.id.text1);
                    convertView.setTag(holder);

                    String text = getItem(position);
                    holder.text1.setText(text);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            int position;
            TextView text1;
        }
    }
}
