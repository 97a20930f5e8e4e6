/*
 * Shows one safety-score detail. The constructor inflates a layout into this linear layout and
 * fills its image, title, explanation and how-to-improve text from XML attributes. It keeps the
 * button so that setValue can later add a number to its label.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.phone.R;

public class SafetyScoreDetailView extends LinearLayout{
    private static final String TAG = SafetyScoreDetailView.class.getSimpleName();

    Button detailButton;

    public SafetyScoreDetailView(final Context context, final AttributeSet attrs) {
        // Only the XML inflation constructors exist, and both of them read attrs.
        this(context, attrs, 0);
    }

    public SafetyScoreDetailView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // With this view as the root, the inflated views are attached here and the returned view
        // is this layout.
        LinearLayout viewContainer = (LinearLayout) View.inflate(getContext(), R.layout.view_safety_score_detail, this);
        ImageView detailImageView = (ImageView) viewContainer.findViewById(R.id.detailImageView);
        TextView detailTitleTextView = (TextView) viewContainer.findViewById(R.id.detailTitleTextView);
        TextView detailDescriptionTextView = (TextView) viewContainer.findViewById(R.id.detailDescriptionTextView);
        TextView howToImproveDetailTextView = (TextView) viewContainer.findViewById(R.id.howToImproveDetailTextView);
        detailButton = (Button) viewContainer.findViewById(R.id.detailButton);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SafetyScoreDetailView, 0, 0);
        detailImageView.setImageDrawable(typedArray.getDrawable(R.styleable.SafetyScoreDetailView_detailImage));
        detailTitleTextView.setText(typedArray.getString(R.styleable.SafetyScoreDetailView_detailTitle));
        detailDescriptionTextView.setText(typedArray.getString(R.styleable.SafetyScoreDetailView_explanation));
        howToImproveDetailTextView.setText(typedArray.getString(R.styleable.SafetyScoreDetailView_howToImprove));
        
        typedArray.recycle();
    }

    public void setValue(int value) {
        // The number is appended to whatever the button currently shows, so the label from the
        // layout acts as a prefix. For example, "Score " with 85 becomes "Score 85".
        detailButton.setText(detailButton.getText()+Integer.toString(value));
    }
}
