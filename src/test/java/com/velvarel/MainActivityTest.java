/*
 * Tests MainActivity as a user reaches it: abrir stores a start date, places a widget, taps it and
 * builds the screen from the intent the tap started. Each test then presses buttons or moves the
 * level bars and checks three places together: the screen's text, the stored preferences and the
 * widget repainted through Escritorio. idWidget links them, because abrir sets it to the last
 * widget placed, which is the one the screen was opened from.
 */
package com.velvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Escritorio escritorio = new Escritorio();
	/**
	 * Robolectric gives every test a fresh application, so these preferences start empty in each
	 * test.
	 */
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(escritorio.app);
	/**
	 * Set by each call to abrir; a test that calls abrir again checks only the newest widget.
	 */
	private int idWidget;

	/** Places a widget with the given start date ("-1" for none), taps it and opens the screen. */
	private MainActivity abrir(String fecha)
	{
		// Stored before the widget is placed, so the widget's first paint and the screen both read
		// this date.
		preferences.edit().putString("key_fechacambiolentilla", fecha).commit();
		idWidget = escritorio.colocar();
		// setup runs the activity through its start-up steps, so its views are filled when it
		// returns.
		return Robolectric.buildActivity(MainActivity.class, escritorio.tocar(idWidget)).setup().get();
	}

	private static String texto(MainActivity pantalla, int id)
	{
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}

	@Test
	public void iniciarContadorGuardaHoyYPintaElWidget()
	{
		MainActivity pantalla = abrir("-1");

		pantalla.findViewById(R.id.main_btnIniciarContador).performClick();

		// Today's date goes into the same key, in the format haceDias builds.
		assertEquals(Escritorio.haceDias(0), preferences.getString("key_fechacambiolentilla", null));
		assertEquals("0 días", escritorio.texto(idWidget));
		assertEquals("azul", escritorio.imagen(idWidget));
		// Starting the counter also closes the screen.
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void pararContadorDejaElWidgetEnBlancoYNegro()
	{
		MainActivity pantalla = abrir(Escritorio.haceDias(30));

		pantalla.findViewById(R.id.main_btnPararContador).performClick();

		// "-1" is the same value abrir uses for no start date.
		assertEquals("-1", preferences.getString("key_fechacambiolentilla", null));
		assertEquals(escritorio.app.getString(R.string.str_sinlentillas), escritorio.texto(idWidget));
		assertEquals("blanconegro", escritorio.imagen(idWidget));
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void muestraElContadorEnMarcha()
	{
		Calendar fecha = Calendar.getInstance();
		fecha.add(Calendar.DATE, -10);
		MainActivity pantalla = abrir(Escritorio.haceDias(10));
		DatePicker calendario = pantalla.findViewById(R.id.main_datetime);
		// Calendar and DatePicker both count months from zero, so the fields are compared
		// directly.
		assertEquals(fecha.get(Calendar.YEAR), calendario.getYear());
		assertEquals(fecha.get(Calendar.MONTH), calendario.getMonth());
		assertEquals(fecha.get(Calendar.DAY_OF_MONTH), calendario.getDayOfMonth());
		assertEquals("10 días", texto(pantalla, R.id.main_txtDias));

		// One day uses the singular "día".
		assertEquals("1 día", texto(abrir(Escritorio.haceDias(1)), R.id.main_txtDias));
		// A start date one day in the future shows 0 days; it runs under enUnMinuto so that a step
		// which never ends halts the run instead of hanging it.
		assertEquals("0 días", texto(Escritorio.enUnMinuto(() -> abrir(Escritorio.haceDias(-1))), R.id.main_txtDias));

		// With no start date, the date section is not in the screen's views at all, so the lookup
		// gives null.
		assertNull(abrir("-1").findViewById(R.id.main_layoutFecha));
	}

	@Test
	public void corregirFechaInicial()
	{
		MainActivity pantalla = abrir(Escritorio.haceDias(10));
		DatePicker calendario = pantalla.findViewById(R.id.main_datetime);
		Calendar fecha = Calendar.getInstance();

		fecha.add(Calendar.DATE, -30);
		calendario.updateDate(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));
		pantalla.findViewById(R.id.main_btnActualizarFechaInicio).performClick();
		assertEquals("30 días", texto(pantalla, R.id.main_txtDias));
		assertEquals(Escritorio.haceDias(30), preferences.getString("key_fechacambiolentilla", null));
		assertEquals("30 días", escritorio.texto(idWidget));
		assertEquals("amarillo", escritorio.imagen(idWidget));

		// 30 days back plus 31 is one day in the future, a start date the screen must reject.
		fecha.add(Calendar.DATE, 31);
		calendario.updateDate(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));
		pantalla.findViewById(R.id.main_btnActualizarFechaInicio).performClick();
		assertEquals(escritorio.app.getString(R.string.str_errorfechainicial), ShadowToast.getTextOfLatestToast());
		assertEquals("30 días", texto(pantalla, R.id.main_txtDias));
		// The rejected date leaves the counter and the stored date at 30 days.
		assertEquals(Escritorio.haceDias(30), preferences.getString("key_fechacambiolentilla", null));
	}

	@Test
	public void nivelAmarillo()
	{
		MainActivity pantalla = abrir(Escritorio.haceDias(27));
		SeekBar amarillo = pantalla.findViewById(R.id.main_nivelamarillo);
		// With no stored levels, 27 days already shows yellow.
		assertEquals("amarillo", escritorio.imagen(idWidget));

		amarillo.setProgress(30);
		assertEquals("30 días", texto(pantalla, R.id.main_txtDiasAmarillo));
		assertEquals(30, preferences.getInt("key_nivelamarillo", 0));
		// Raising yellow to 30 puts 27 days below it, so the widget goes back to azul at once.
		assertEquals("azul", escritorio.imagen(idWidget));

		amarillo.setProgress(0);
		// The bar cannot rest at 0: progress, label and stored value all become 1.
		assertEquals(1, amarillo.getProgress());
		assertEquals("1 día", texto(pantalla, R.id.main_txtDiasAmarillo));
		assertEquals(1, preferences.getInt("key_nivelamarillo", 0));
		pantalla.findViewById(R.id.main_btndisminuiramarillo).performClick();
		// Decreasing from 1 stays at 1.
		assertEquals(1, preferences.getInt("key_nivelamarillo", 0));

		amarillo.setProgress(98);
		pantalla.findViewById(R.id.main_btnincrementaramarillo).performClick();
		pantalla.findViewById(R.id.main_btnincrementaramarillo).performClick();
		assertEquals(99, preferences.getInt("key_nivelamarillo", 0));
		// From 98, the first increment gives 99 and the second cannot go further; red has been
		// pushed to 100 so that it stays above yellow.
		assertEquals(100, preferences.getInt("key_nivelrojo", 0));
		assertEquals("100 días", texto(pantalla, R.id.main_txtDiasRojo));
	}

	@Test
	public void nivelRojo()
	{
		MainActivity pantalla = abrir(Escritorio.haceDias(27));
		SeekBar rojo = pantalla.findViewById(R.id.main_nivelrojo);

		rojo.setProgress(10);
		// Red is kept above yellow: 10 is below yellow's starting level of 25, so red becomes 26,
		// and 27 days then shows rojo.
		assertEquals(26, rojo.getProgress());
		assertEquals("26 días", texto(pantalla, R.id.main_txtDiasRojo));
		assertEquals(26, preferences.getInt("key_nivelrojo", 0));
		assertEquals("rojo", escritorio.imagen(idWidget));

		rojo.setProgress(99);
		pantalla.findViewById(R.id.main_btnincrementarrojo).performClick();
		pantalla.findViewById(R.id.main_btnincrementarrojo).performClick();
		assertEquals(100, preferences.getInt("key_nivelrojo", 0));
		assertEquals("100 días", texto(pantalla, R.id.main_txtDiasRojo));
		// Red stops at 100 after two increments from 99, and 27 days falls back to amarillo.
		assertEquals("amarillo", escritorio.imagen(idWidget));

		((SeekBar) pantalla.findViewById(R.id.main_nivelamarillo)).setProgress(1);
		rojo.setProgress(3);
		pantalla.findViewById(R.id.main_btndisminuirrojo).performClick();
		pantalla.findViewById(R.id.main_btndisminuirrojo).performClick();
		// With yellow at 1, two decrements from 3 stop at 2, since red must stay above yellow.
		assertEquals(2, preferences.getInt("key_nivelrojo", 0));
	}

	@Test
	public void enlaces()
	{
		MainActivity pantalla = abrir("-1");
		int[] botones = {R.id.main_btnImgCMWindows, R.id.main_btnDescargarCoachmanager, R.id.main_btnVerVideo, R.id.main_btnDescargarGooglePlay};
		String[] direcciones = {"http://blog.example/2012/08/programas-coachmanager-11-nueva-version.html",
				"http://blog.example/2012/08/programas-coachmanager-11-nueva-version.html",
				"http://www.youtube.com/watch?v=W48vO22ZRFo",
				"https://play.google.com/store/apps/details?id=com.coachmanager"};
		for (int i = 0; i < botones.length; i++)
		{
			pantalla.findViewById(botones[i]).performClick();
			// Each click's intent is taken off the queue, so the next loop pass reads only the
			// intent from its own button.
			Intent abierta = shadowOf(escritorio.app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, abierta.getAction());
			assertEquals(direcciones[i], abierta.getDataString());
		}
	}
}
