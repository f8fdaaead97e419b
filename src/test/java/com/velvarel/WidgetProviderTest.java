/*
 * Tests WidgetProvider alone by placing widgets and reading what they show. colocar runs the
 * provider's update, so each placement reflects the preferences committed just before it. The
 * tests cover the widget with no counter, the choice of image by days and levels, the intent
 * started by a tap, and a repaint triggered by an update broadcast for one widget id.
 */
package com.velvarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest
{
	private final Escritorio escritorio = new Escritorio();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(escritorio.app);

	@Test
	public void widgetSinContadorEnBlancoYNegro()
	{
		int id = escritorio.colocar();

		// With nothing stored, placing the first widget stores "-1" for no start date.
		assertEquals("-1", preferences.getString("key_fechacambiolentilla", null));
		assertEquals(escritorio.app.getString(R.string.str_sinlentillas), escritorio.texto(id));
		assertEquals("blanconegro", escritorio.imagen(id));
	}

	@Test
	public void widgetConContadorPintaDiasEImagenPorNivel()
	{
		preferences.edit().putString("key_fechacambiolentilla", Escritorio.haceDias(-1)).commit();
		// A future start date runs under enUnMinuto so that an update that never ends halts the
		// run instead of hanging it.
		int id = Escritorio.enUnMinuto(escritorio::colocar);
		assertEquals("0 días", escritorio.texto(id));
		assertEquals("azul", escritorio.imagen(id));

		preferences.edit().putString("key_fechacambiolentilla", Escritorio.haceDias(24)).commit();
		id = escritorio.colocar();
		assertEquals("24 días", escritorio.texto(id));
		assertEquals("azul", escritorio.imagen(id));

		preferences.edit().putString("key_fechacambiolentilla", Escritorio.haceDias(25)).commit();
		id = escritorio.colocar();
		// With no stored levels, 24 days is still azul and 25 days is the first amarillo.
		assertEquals("25 días", escritorio.texto(id));
		assertEquals("amarillo", escritorio.imagen(id));

		preferences.edit().putInt("key_nivelamarillo", 10).putInt("key_nivelrojo", 25).commit();
		id = escritorio.colocar();
		// With yellow at 10 and red at 25, the same 25 days now reaches red.
		assertEquals("rojo", escritorio.imagen(id));
	}

	@Test
	public void tocarElWidgetAbreLaPantallaConSuId()
	{
		int id = escritorio.colocar();

		Intent abierta = escritorio.tocar(id);

		assertEquals(MainActivity.class.getName(), abierta.getComponent().getClassName());
		// The tap's intent carries the widget's id, which MainActivity receives.
		assertEquals(id, abierta.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void unBroadcastConIdDeWidgetLoRepinta()
	{
		int id = escritorio.colocar();
		// The date is stored after placing the widget, so only the broadcast below can paint 30
		// days.
		preferences.edit().putString("key_fechacambiolentilla", Escritorio.haceDias(30)).commit();

		escritorio.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// The broadcast is delivered on the main looper, and this runs it before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("30 días", escritorio.texto(id));
		assertEquals("amarillo", escritorio.imagen(id));
	}
}
