/*
 * Stands in for the home screen in the Robolectric tests, driving WidgetProvider through the
 * shadow of the app's AppWidgetManager. colocar places a widget and returns its id, which texto,
 * imagen and tocar use to read or tap that widget's current views. Each read goes through
 * getViewFor, so it shows what the provider last sent, and colocar must come first. enUnMinuto and
 * haceDias are static helpers the tests use to bound a step in time and to build stored dates.
 */
package com.velvarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Supplier;

/**
 * The home screen's side, as a user sees it: places widgets of WidgetProvider, reads what they
 * show and taps them.
 */
class Escritorio
{
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the single AppWidgetManager for app; every widget the tests place and read goes
	 * through it.
	 */
	final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));

	/** Places a widget: the first one gets onEnabled, then onUpdate runs, as on a phone. */
	int colocar()
	{
		// Each call places a new widget with a new id, so one test can place several, each painted
		// from the preferences of that moment.
		return manager.createWidget(WidgetProvider.class, R.layout.widget_initial_layout);
	}

	String texto(int idWidget)
	{
		// Casts to TextView, so it fails with a ClassCastException if the layout's widget_txtDias
		// is another kind of view.
		return ((TextView) manager.getViewFor(idWidget).findViewById(R.id.widget_txtDias)).getText().toString();
	}

	/** Name of the drawable the widget's image shows (azul, amarillo, rojo or blanconegro). */
	String imagen(int idWidget)
	{
		ImageView imagen = manager.getViewFor(idWidget).findViewById(R.id.widget_imagen);
		// getResourceEntryName drops the package and type, leaving only the drawable's name to
		// compare with.
		return app.getResources().getResourceEntryName(shadowOf(imagen.getDrawable()).getCreatedFromResId());
	}

	/** Taps the widget and returns the activity intent that its tap started. */
	Intent tocar(int idWidget)
	{
		manager.getViewFor(idWidget).findViewById(R.id.widget_root).performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity is returned once; it is null if the tap started none.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Runs a step that must end. One still running after a minute stops the tests' JVM, so that
	 * the run fails instead of hanging.
	 */
	static <T> T enUnMinuto(Supplier<T> paso)
	{
		// A daemon timer thread does not keep the JVM alive once the tests end.
		Timer limite = new Timer(true);
		limite.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// halt ends the JVM without running shutdown hooks, so a stuck thread cannot delay
				// it.
				Runtime.getRuntime().halt(1);
			}
		}, 60000);
		try
		{
			return paso.get();
		}
		finally
		{
			// Cancelled on every exit, a thrown exception included, so a step that ended cannot
			// trigger the halt later.
			limite.cancel();
		}
	}

	/** A date n days before today, as the app stores it: "day/month/year", zero-based month. */
	static String haceDias(int n)
	{
		Calendar fecha = Calendar.getInstance();
		fecha.add(Calendar.DATE, -n);
		// Fields are not padded, and the month is Calendar's zero-based one, so a day in March is
		// stored with month 2.
		return fecha.get(Calendar.DAY_OF_MONTH) + "/" + fecha.get(Calendar.MONTH) + "/" + fecha.get(Calendar.YEAR);
	}
}
