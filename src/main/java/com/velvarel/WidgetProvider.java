package com.velvarel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.StringTokenizer;

public class WidgetProvider extends AppWidgetProvider {
	
	/**
	 * Método utilizado para actualizar el widget.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
	    super.onReceive(context, intent);         
	    
	    // get the widget id from the intent and the appwidgetmanager
	    int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
	    // An intent with no widget id gives INVALID_APPWIDGET_ID. super.onReceive has already sent
	    // the standard widget broadcasts to the matching callbacks.
	    if( widgetId!=AppWidgetManager.INVALID_APPWIDGET_ID)
	    {
			// Exceptions are swallowed so a failed refresh never breaks the broadcast.
			try 
			{
				// update the widget
				updateAppWidget(context, widgetManager, widgetId);
			} catch (Exception e) {	}
	    }
	}
	
	/**
	 * Método que actualiza el widget cada vez que se crea o cada periodo fijado en el widget_info.xml y crea el intent para cuando se pulsa el widget.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) 
	{
		ComponentName thisWidget = new ComponentName(context,WidgetProvider.class);
		// The passed ids are ignored. Every instance of this provider is refreshed.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		
		// Perform this loop procedure for each Widget that belongs to this provider
		for (int i=0; i<allWidgetIds.length; i++) 
		{            
			int widgetId = allWidgetIds[i];
			
			try 
			{
				// update the widget
				updateAppWidget(context, appWidgetManager, widgetId);
			} catch (Exception e) {	}
		}
	}
	
	/**
	 * Método utilizado cuando se elimina una instancia del widget del escritorio.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
	}
	
	/**
	 * Método utilizado cuando se elimina del escritorio la última instancia del widget.
	 */
	@Override
	public void onDisabled(Context context) 
	{
		super.onDisabled(context);
	}
	
	/**
	 * Método llamado cuando una instancia del widget es añadida por primera vez
	 * al escritorio, pero no en las nuevas instancias.
	 */
	@Override
	public void onEnabled(Context context) 
	{
		super.onEnabled(context);
		
		// get the app's shared preferences.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		String fechalentilla=preferences.getString("key_fechacambiolentilla", "-1");
		// With no date stored, the "-1" marker is written explicitly. Otherwise the widget is
		// redrawn right away.
		if (fechalentilla.equals("-1"))
		{
			// Get a SharedPreferences editor 
			SharedPreferences.Editor editor = preferences.edit();

			// Save the fecha seleccionada to preferences.
			editor.putString("key_fechacambiolentilla","-1");

			// Commit the edits!
			editor.commit();
		}
		else
		{
			// The -1 only goes into the click intent. updateAppWidget pushes the views to every
			// instance by ComponentName.
			actualizar(context,-1);
		}
	}
	
	/**
	 * Método que actualiza el widget al recibir la orden desde la aplicación principal.
	 * @param context Contexto de la aplicación que llama al método.
	 * @param idWidget Id del widget que se quiere actualizar.
	 */
	public static void actualizar(Context context,int idWidget)
	{
		try 
		{
			// update the widget
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			updateAppWidget(context, widgetManager, idWidget);
		} catch (Exception e) {}
	}
	
	/**
	 * Método que pone las imagenes al widget de forma dinámica.
	 * @param context Contexto de la aplicación que llama al widget.
	 * @param appWidgetManager AppWidgetManager utilizado para ejecutar el widget.
	 * @param appWidgetId Id del widget.
	 */
	public static void updateAppWidget(Context context,AppWidgetManager appWidgetManager, int appWidgetId)
	{
	    // Get the layout for the App Widget and attach an on-click listener to the button
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_initial_layout);
		// Get the app's shared preferences.
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    // Get the value for the fecha inicial from the preferences, with a default of "-1".
	    String fechaLentillas=preferences.getString("key_fechacambiolentilla","-1");
	    // Recogemos las preferencias del usuario para pintar los mensajes del widget correspondientemente.
	    int nivelAmarillo=preferences.getInt("key_nivelamarillo", 25);
	    int nivelRojo=preferences.getInt("key_nivelrojo", 50);
		
	    // Calculamos los dias y elegimos la imagen en función de donde estemos.
		Calendar date_lentilla=Calendar.getInstance();
		Calendar hoy=Calendar.getInstance();
		
		if (!fechaLentillas.equals("-1"))
		{
			// Capturamos la fecha como un cadena y la pasamos por el tokenizado para conseguir entero el dia,mes y año.
			StringTokenizer st=new StringTokenizer(fechaLentillas);
			int dia=Integer.parseInt(st.nextToken("/"));
			int mes=Integer.parseInt(st.nextToken("/"));
			int anyo=Integer.parseInt(st.nextToken());
			
			// Zero-based month, as stored by MainActivity.
			date_lentilla.set(anyo, mes, dia);
			
			// Calculamos los dias que han pasado.
			int dif_dias=0;
			
			// Usando un while y sumando un día a la fecha inicial, calculamos cuantos días han pasado hasta que la fecha inicial es igual a la actual.
			boolean sigue;
			if (hoy.get(Calendar.DAY_OF_MONTH)==date_lentilla.get(Calendar.DAY_OF_MONTH) && hoy.get(Calendar.MONTH)==date_lentilla.get(Calendar.MONTH) && hoy.get(Calendar.YEAR)==date_lentilla.get(Calendar.YEAR))
			{
				sigue=true;
			}
			else
			{
				sigue=false;
			}

			// Same day-by-day count as MainActivity. A stored date after today counts as 0 days.
			while (!sigue && date_lentilla.before(hoy))
			{
				dif_dias++;
				date_lentilla.add(Calendar.DATE, 1);
				if (hoy.get(Calendar.DAY_OF_MONTH)==date_lentilla.get(Calendar.DAY_OF_MONTH) && hoy.get(Calendar.MONTH)==date_lentilla.get(Calendar.MONTH) && hoy.get(Calendar.YEAR)==date_lentilla.get(Calendar.YEAR))
				{
					sigue=true;
				}
				else
				{
					sigue=false;
				}
			}
			// Establecer ya la etiqueta con el numero de dias
			views.setTextViewText(R.id.widget_txtDias, String.valueOf(dif_dias)+" "+context.getString(R.string.str_dias));
			
			// Miramos en que rango estamos y ponemos la imagen correspondiente.
			if (dif_dias>=0 && dif_dias<nivelAmarillo)
			{
				views.setImageViewResource(R.id.widget_imagen, R.drawable.azul);
			}
			if (dif_dias>=nivelAmarillo && dif_dias<nivelRojo)
			{
				views.setImageViewResource(R.id.widget_imagen, R.drawable.amarillo);
			}
			if (dif_dias>=nivelRojo)
			{
				views.setImageViewResource(R.id.widget_imagen, R.drawable.rojo);
			}
		}
		else
		{
			views.setImageViewResource(R.id.widget_imagen, R.drawable.blanconegro);
			
			try
			{
				// Etiqueta para cuando no se está usando lentillas.
				views.setTextViewText(R.id.widget_txtDias,context.getString(R.string.str_sinlentillas));
			}
			catch(Exception ex)
			{
				// Falls back to a literal label if the string resource lookup throws.
				views.setTextViewText(R.id.widget_txtDias,"VelvaRel");
			}
		}

		// Creamos la intent para poder lanzar la activiy relacionada con este widget, habrá que capturar el id en la actividad para poder actualizar
		Intent intent= new Intent(context,MainActivity.class);
		// The click intent carries this id, and MainActivity reads it back as idWidget.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, intent, 0);
		
		// Register an onClickListener.
		views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
		
		//Tell the AppWidgetManger to perfom an update on the current app widget
		appWidgetManager.updateAppWidget(new ComponentName(context, WidgetProvider.class), views);
	}
}
