/*
 * Places one widget, prints its text and image name, then builds MainActivity from the intent its
 * tap started and prints the screen's counter and both levels. It only prints, asserts nothing,
 * and is run by hand.
 */
package com.velvarel;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host, as the README says (not part of the test run): places the widget
 * on the home screen, prints what it shows, taps it and prints what the screen shows.
 * -Dfecha=day/month/year (zero-based month) is the start date already stored on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen
{
	@Test
	public void start()
	{
		Escritorio escritorio = new Escritorio();
		String fecha = System.getProperty("fecha");
		// Without -Dfecha, nothing is written and the widget is painted from whatever the
		// preferences already hold.
		if (fecha != null)
		{
			// commit writes at once, so the date is stored before colocar paints the widget.
			PreferenceManager.getDefaultSharedPreferences(escritorio.app).edit().putString("key_fechacambiolentilla", fecha).commit();
		}
		int id = escritorio.colocar();
		System.out.println("Widget: \"" + escritorio.texto(id) + "\", imagen " + escritorio.imagen(id));

		MainActivity pantalla = Robolectric.buildActivity(MainActivity.class, escritorio.tocar(id)).setup().get();
		TextView dias = pantalla.findViewById(R.id.main_txtDias);
		// A null counter view means the screen shows no running counter, which is printed as
		// "parado".
		System.out.println("Pantalla: contador " + (dias == null ? "parado" : dias.getText())
				+ ", nivel amarillo " + ((TextView) pantalla.findViewById(R.id.main_txtDiasAmarillo)).getText()
				+ ", nivel rojo " + ((TextView) pantalla.findViewById(R.id.main_txtDiasRojo)).getText());
	}
}
