package com.caltalia.Fragments.Genres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

import unnamed.GenreCategory0ClickListener;
import unnamed.GenreCategory1ClickListener;
import unnamed.GenreCategory2ClickListener;
import unnamed.GenreCategory3ClickListener;
import unnamed.GenreCategory4ClickListener;
import unnamed.GenreCategory5ClickListener;
import unnamed.GenreCategory6ClickListener;
import unnamed.GenreCategory7ClickListener;

public class GenreCategoriesFragment extends CaltaliaFragment {

	public static final String TAG = "genre_categories_fragment";
	private ImageButton countryButton;
	private ImageButton electronicButton;
	private ImageButton folkBluesButton;
	private ImageButton hipHopButton;
	private ImageButton popButton;
	private ImageButton rbButton;
	private ImageButton reggaeButton;
	private ImageButton rockButton;
	private View rootView;

	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_genre_categories, container, false);

		countryButton = (ImageButton) rootView.findViewById(R.id.GenresCountryButton);
		countryButton.setOnClickListener(new GenreCategory0ClickListener(this));


		electronicButton = (ImageButton) rootView.findViewById(R.id.GenresElectronicButton);
		electronicButton.setOnClickListener(new GenreCategory1ClickListener(this));

		folkBluesButton = (ImageButton) rootView.findViewById(R.id.GenresFolkBluesButton);
		folkBluesButton.setOnClickListener(new GenreCategory2ClickListener(this));

		hipHopButton = (ImageButton) rootView.findViewById(R.id.GenresHipHopButton);
		hipHopButton.setOnClickListener(new GenreCategory3ClickListener(this));

		popButton = (ImageButton) rootView.findViewById(R.id.GenresPopButton);
		popButton.setOnClickListener(new GenreCategory4ClickListener(this));

		rbButton = (ImageButton) rootView.findViewById(R.id.GenresRBButton);
		rbButton.setOnClickListener(new GenreCategory5ClickListener(this));

		reggaeButton = (ImageButton) rootView.findViewById(R.id.GenreReggaeButton);
		reggaeButton.setOnClickListener(new GenreCategory6ClickListener(this));

		rockButton = (ImageButton) rootView.findViewById(R.id.GenresRockButton);
		rockButton.setOnClickListener(new GenreCategory7ClickListener(this));

		return rootView;

	}

	@Override
	public void onResumeCalled() {
		super.onResumeCalled();

	}
}
