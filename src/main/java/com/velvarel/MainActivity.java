package com.velvarel;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.StringTokenizer;

public class MainActivity extends Activity 
{
	static int idWidget;
	/**
	 * True only while onCreate is wiring up the seek bars, so the setProgress calls made there do
	 * not save preferences or refresh the widget; it must be set back to false before onCreate
	 * returns.
	 */
	private static boolean inicio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
        // The widget's click intent puts this id in. It is static so the update helpers below pass
        // the same id back to WidgetProvider.
        idWidget = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		
		setContentView(R.layout.main);

		inicio=true;
		
		// Eventos de los botones Iniciar y Parar contador.
	    Button btnIniciar = this.findViewById(R.id.main_btnIniciarContador);
	    btnIniciar.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	IniciarContador();
	      	}
	    });
	    Button btnParar = this.findViewById(R.id.main_btnPararContador);
	    btnParar.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	PararContador();
		    }
		 });
	    
	    // Si ya hay una fecha inicial establecida por el usuario, se pinta en los calendarios y se ponen los dias correspondientes;
	    // si no hay fecha inicial establecida se quita el layout de la fecha.
	    LinearLayout lytFecha=this.findViewById(R.id.main_layoutFecha);
	    // Get the app's shared preferences.
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    // Get the value for the fecha inicial from the preferences, with a default of "-1".
	    String fechaLentillas=preferences.getString("key_fechacambiolentilla","-1");
		// "-1" means no counter is running. The date section is then removed, so its update button
		// never gets a listener.
		if (fechaLentillas.equalsIgnoreCase("-1")) // Si no hay fecha guardada se quita el layout informativo.
		{
			LinearLayout sv=this.findViewById(R.id.main_scrollbarH);
			sv.removeView(lytFecha);
		}
		else // Si hay una fecha se muestra en el calendario y se calcula los dias desde que se pino la lentilla.
		{
			// Capturamos la fecha como un cadena y la pasamos por el tokenizado para conseguir entero el dia,mes y año.
			StringTokenizer st=new StringTokenizer(fechaLentillas);
			// The stored date is "day/month/year" with a zero-based Calendar month, so "5/0/Y"
			// means January 5. The first nextToken("/") switches the delimiter to "/" and later
			// calls keep it.
			int dia=Integer.parseInt(st.nextToken("/"));
			int mes=Integer.parseInt(st.nextToken("/"));
			int anyo=Integer.parseInt(st.nextToken());
			
			DatePicker datetime=this.findViewById(R.id.main_datetime);
			// Month goes back in as stored, since DatePicker and Calendar both use zero-based
			// months.
			datetime.updateDate(anyo,mes,dia);
			
			Calendar date_lentilla = Calendar.getInstance();
			date_lentilla.set(anyo,mes,dia);
			
			TextView txtDiasFecha=this.findViewById(R.id.main_txtDias);
			int dias=DiasContador(date_lentilla);
			
			// Mostramos la frase en plural o singular en función del numero.
			if (dias==1)
			{
				txtDiasFecha.setText(String.valueOf(dias)+" "+getString(R.string.str_dia));
			}
			else
			{
				txtDiasFecha.setText(String.valueOf(dias)+" "+getString(R.string.str_dias));
			}
			
			// Eventos que sirven para actualizar los dias en la interfaz cada vez que se cambia la fecha.
			Button btnActualizarFechaInicio=this.findViewById(R.id.main_btnActualizarFechaInicio);
			btnActualizarFechaInicio.setOnClickListener(new View.OnClickListener() {		    
				@Override
				public void onClick(View v) {
					ActualizarDiasFecha();
				}
			});
		}
		// Recogemos las preferencias del usuario para pintar los niveles ya personalizados por el usuario.
	    int nivelAmarillo=preferences.getInt("key_nivelamarillo", 25);
	    int nivelRojo=preferences.getInt("key_nivelrojo", 50);
	    
	    // Eventos de la barra y etiquetas de nivel amarillo.
	    SeekBar barAmarilla=this.findViewById(R.id.main_nivelamarillo);
	    barAmarilla.setProgress(nivelAmarillo);
	    barAmarilla.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {
	    	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) // Este evento es llamado cada vez que se mueve el seekbar del nivel amarillo.
	    	{
	    		ActualizarNivelAmarillo();
	    	}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
	    });
	    
	    TextView txtDiasAmarillo=this.findViewById(R.id.main_txtDiasAmarillo);
	    int dias=barAmarilla.getProgress();
	    if (dias==1)
	    {
	    	txtDiasAmarillo.setText(String.valueOf(dias)+" "+getString(R.string.str_dia));
	    }
	    else if (dias>1)
	    {
	    	txtDiasAmarillo.setText(String.valueOf(dias)+" "+getString(R.string.str_dias));
	    }
	    // En un principio nunca será cero pero por mantener la coherencia con la barra 'rojo' nos aseguramos de que no la guardar ningún valor por debajo de 1.
	    else
	    {
	    	barAmarilla.setProgress(1);
	    }
	    
	    // Implementación de los eventos de los botones de más y menos nievel amarillo.
	    Button btnamarillomas=this.findViewById(R.id.main_btnincrementaramarillo);
	    btnamarillomas.setOnClickListener(new View.OnClickListener() {		    
			@Override
			public void onClick(View v) {
				Aumentar1Amarillo();
			}
	    });
	    
	    Button btnamarillomenos=this.findViewById(R.id.main_btndisminuiramarillo);
	    btnamarillomenos.setOnClickListener(new View.OnClickListener() {		    
			@Override
			public void onClick(View v) {
				Disminuir1Amarillo();
			}
	    });
	    
	    // Eventos de la barra y etiquetas del nivel rojo.
	    SeekBar barRojo=this.findViewById(R.id.main_nivelrojo);
	    barRojo.setProgress(nivelRojo);
	    barRojo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {
	    	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) // Este evento es llamado cada vez que se mueve el seekbar del nivel rojo.
	    	{
	    		ActualizarNivelRojo();
	    	}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
	    });
	    
	    TextView txtDiasRojo=this.findViewById(R.id.main_txtDiasRojo);
	    // Always plural, because red is never below 2.
	    txtDiasRojo.setText(String.valueOf(barRojo.getProgress())+" "+getString(R.string.str_dias));
	    
	    // Implementación de los eventos de los botones de más y menos nievel rojo.
	    Button btnrojomas=this.findViewById(R.id.main_btnincrementarrojo);
	    btnrojomas.setOnClickListener(new View.OnClickListener() {		    
			@Override
			public void onClick(View v) {
				Aumentar1Rojo();
			}
	    });
	    
	    Button btnrojomenos=this.findViewById(R.id.main_btndisminuirrojo);
	    btnrojomenos.setOnClickListener(new View.OnClickListener() {		    
			@Override
			public void onClick(View v) {
				Disminuir1Rojo();
			}
	    });
	    
	    // Implementación de los eventos encargados de los enlaces a paginas sobre CoachManager.
	    ImageButton btnCoachManager1=this.findViewById(R.id.main_btnImgCMWindows);
	    btnCoachManager1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavegarABlog();
			}
		});
	    
	    Button btnCoachManager2=this.findViewById(R.id.main_btnDescargarCoachmanager);
	    btnCoachManager2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavegarABlog();
			}
		});
	    
	    Button btnVerVideo=this.findViewById(R.id.main_btnVerVideo);
	    btnVerVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavegarAVideo();
			}
		});
		
	    Button btnCoachManagerAndroid=this.findViewById(R.id.main_btnDescargarGooglePlay);
	    btnCoachManagerAndroid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavegarACoachManagerAndroid();
			}
		});
	    
	    inicio=false;
	}
	
	/**
	 * Método que aumenta en 1 el nivel amarillo por cada evento click.
	 */
	private void Aumentar1Amarillo()
	{
		SeekBar barAmarilla=this.findViewById(R.id.main_nivelamarillo);
		int prgAmarillo=barAmarilla.getProgress();
		// Limitamos que el nivel amarillo termine a 1 dia por debajo del rojo.
		if (prgAmarillo!=99)
		{
			barAmarilla.setProgress(prgAmarillo+1);
		}
	}
	
	/**
	 * Método que aumenta en 1 el nivel rojo por cada evento click.
	 */
	private void Aumentar1Rojo()
	{
		SeekBar barRojo=this.findViewById(R.id.main_nivelrojo);
		int prgRojo=barRojo.getProgress();
		// Limitamos que el nivel rojo termine a 1 dia por encima del amarillo.
		if (prgRojo!=100)
		{
			barRojo.setProgress(prgRojo+1);
		}
	}
	
	/**
	 * Método que disminuye en 1 el nivel amarillo por cada evento click.
	 */
	private void Disminuir1Amarillo()
	{
		SeekBar barAmarilla=this.findViewById(R.id.main_nivelamarillo);
		int prgAmarillo=barAmarilla.getProgress();
		// Limitamos a que en el nivel amarillo el valor minimo es 1.
		if (prgAmarillo!=1)
		{
			barAmarilla.setProgress(prgAmarillo-1);
		}
	}
	
	/**
	 * Método que disminuye en 1 el nivel rojo por cada evento click.
	 */
	private void Disminuir1Rojo()
	{
		SeekBar barRojo=this.findViewById(R.id.main_nivelrojo);
		int prgRojo=barRojo.getProgress();
		// El nivel rojo no baja de 2, un dia por encima del minimo del amarillo.
		if (prgRojo!=2)
		{
			barRojo.setProgress(prgRojo-1);
		}
	}
	
	/**
	 * Método que actualiza los dias de la etiqueta del amarillo, 
	 * y comprueba que no interfiera con el nivel rojo, y lo actualiza, para que no se quede por debajo de el,
	 * y guarda lo establecido por el usuario en preferencias.
	 */
	private void ActualizarNivelAmarillo()
	{
		// Skipped during onCreate. Otherwise this runs on every progress change, whether it comes
		// from a drag, a button or a setProgress call.
		if (!inicio)
		{
			// Localizamos la etiqueta de texto del nivel amarillo.
			TextView txtDiasAmarillo=this.findViewById(R.id.main_txtDiasAmarillo);
			
			// Localizamos el seekbar del nivel amarillo y capturamos su nivel.
			SeekBar barAmarilla=this.findViewById(R.id.main_nivelamarillo);
			int dias=barAmarilla.getProgress();
			
			if (dias==1)
			{
				txtDiasAmarillo.setText(String.valueOf(dias)+" "+getString(R.string.str_dia));
			}
			else if (dias>1)
			{
				txtDiasAmarillo.setText(String.valueOf(dias)+" "+getString(R.string.str_dias));
			}
			// En un principio nunca será cero pero por mantener la coherencia con la barra 'rojo' nos aseguramos de que no la guardar ningún valor por debajo de 1.
			else
			{
				barAmarilla.setProgress(1);
				return;
			}
			
			// Guardar en preferencias el dato del nivel amarillo para su posterior uso.
			// Get the app's shared preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			
			// Get a SharedPreferences editor 
			SharedPreferences.Editor editor = preferences.edit();
			
			// Save the nivel amarillo to preferences.
			editor.putInt("key_nivelamarillo", dias);
			
			// Commit the edits!
			editor.commit();

			// Comprobamos que no interfiera con el nivel rojo,
			// En caso de problema se ajustará también el nivel rojo y guardará el dato nuevo en preferencias.
			SeekBar barRojo=this.findViewById(R.id.main_nivelrojo);
			// Pushes red up whenever yellow reaches or passes it, which keeps red above yellow.
			if (barRojo.getProgress()<=dias)
			{
				ActualizarNivelRojo();
			}
			
			// actualizar el widget
	        WidgetProvider.actualizar(this,idWidget);
		}
	}
	
	/**
	 * Método que actualiza los dias de la etiqueta del rojo, 
	 * y comprueba que no interfiera con el nivel amarillo, y lo actualiza, para que no se quede por debajo de el,
	 * y guarda lo establecido por el usuario en preferencias.
	 */
	private void ActualizarNivelRojo()
	{
		if (!inicio)
		{
			// Localizamos la etiqueta de texto del nivel rojo.
			TextView txtDiasRojo=this.findViewById(R.id.main_txtDiasRojo);
			
			// Cargar el seekbar del nivel amarillo y capturar su nivel para ver si el rojo no se puede poner por debajo.
			SeekBar barAmarilla=this.findViewById(R.id.main_nivelamarillo);
			
			// Localizamos el seekbar del nivel rojo y capturamos su nivel, y seteamos el segundo porque el rojo no puede ser inferior al amarillo
			SeekBar barRojo=this.findViewById(R.id.main_nivelrojo);
			
			// Comprobaremos si el rojo está por debajo del amarillo o por encima, si esta por deabajo se subirá el nivel rojo y se actualizará.
			int diasAmarillo=barAmarilla.getProgress();
			int diasRojo=barRojo.getProgress();
			if (diasRojo>diasAmarillo)
			{
				txtDiasRojo.setText(String.valueOf(diasRojo)+" "+getString(R.string.str_dias));
				
			}
			else
			{
				// Se le suma uno más por estar a nivel del amarillo, es decir, en el mismo día, ya que un nivel no puede estar por debajo del amarillo.
				diasRojo=diasAmarillo+1;
				txtDiasRojo.setText(String.valueOf(diasRojo)+" "+getString(R.string.str_dias));
				barRojo.setProgress(diasRojo);
			}
		
			// Guardar en preferencias el dato del nivel rojo para su posterior uso.
			// Get the app's shared preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

			// Get a SharedPreferences editor 
			SharedPreferences.Editor editor = preferences.edit();

			// Save the nivel rojo to preferences.
			editor.putInt("key_nivelrojo", diasRojo);

			// Commit the edits!
			editor.commit();
			
			// actualizar el widget
	        WidgetProvider.actualizar(this,idWidget);
		}
	}
	
	
	/**
	 * Método encargado de recoger la nueva fecha establecida por el usuario, mostrarla en su etiqueta y actualizar
	 * los dias que lleva con la lentilla desde que empezó hasta la fecha indicada.
	 */
	private void ActualizarDiasFecha()
	{
		// Leer fecha seleccionada por el usuario y pasarla a calendar.
		DatePicker datetime=this.findViewById(R.id.main_datetime);
		// set(y, m, d) keeps the current time of day. Because this instance is created before hoy,
		// picking today is not "after" today, and only a later day is rejected.
		Calendar date_lentilla = Calendar.getInstance();
		date_lentilla.set(datetime.getYear(), datetime.getMonth(), datetime.getDayOfMonth());

		//Comprobar que la fecha no sea posterior al día actual, ya que sería un error
		Calendar hoy = Calendar.getInstance();
		if (date_lentilla.after(hoy))
		{
			Toast.makeText(this, R.string.str_errorfechainicial, Toast.LENGTH_LONG).show();
		}
		else
		{
			// Actualizar los dias en la etiqueta
			TextView txtDiasFecha=this.findViewById(R.id.main_txtDias);
			int dias=DiasContador(date_lentilla);
			if (dias==1)
			{
				txtDiasFecha.setText(String.valueOf(dias)+" "+getString(R.string.str_dia));
			}
			else
			{
				txtDiasFecha.setText(String.valueOf(dias)+" "+getString(R.string.str_dias));
			}
			
			// Guardar en preferencias la nueva fecha seleccionada
			// Get the app's shared preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

			// Get a SharedPreferences editor 
			SharedPreferences.Editor editor = preferences.edit();

			// Save the nueva fecha to preferences.
			editor.putString("key_fechacambiolentilla",String.valueOf(datetime.getDayOfMonth())+"/"+datetime.getMonth()+"/"+datetime.getYear());

			// Commit the edits!
			editor.commit();

			// actualizar el widget
	        WidgetProvider.actualizar(this,idWidget);
		}
	}
	
	/**
	 * Método que calcula los dias desde la fecha pasada hasta hoy.
	 * @param date_lentilla Fecha desde la cual se empiezan a contar los dias.
	 * @return devuelve el número de dias desde la fecha inicial y la actual.
	 */
	private int DiasContador(Calendar date_lentilla)
	{
		// Obtenemos la fecha de hoy.
		Calendar hoy=Calendar.getInstance();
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
		
		return dif_dias;
	}
	
	/**
	 * Método que guarda la fecha actual como inicial de la lentilla y actualiza el widget.
	 */
	private void IniciarContador()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Calendar hoy=Calendar.getInstance();
		
		// Get a SharedPreferences editor 
		SharedPreferences.Editor editor = preferences.edit();

		// Save the fechainicial to preferences.
		editor.putString("key_fechacambiolentilla",String.valueOf(hoy.get(Calendar.DAY_OF_MONTH))+"/"+hoy.get(Calendar.MONTH)+"/"+hoy.get(Calendar.YEAR));

		// Commit the edits!
		editor.commit();

		// actualizar el widget
        WidgetProvider.actualizar(this,idWidget);
		
        finish();
	}
	
	/**
	 * Método que detiene el contador y actualiza el widget colocando la imagen en blanco y negro.
	 */
	private void PararContador()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		SharedPreferences.Editor editor = preferences.edit();
		
		// Save the fechainicial to preferences.
		editor.putString("key_fechacambiolentilla","-1");
		
		// Commit the edits!
		editor.commit();
		
		// actualizar el widget antes de cerrar.
		WidgetProvider.actualizar(this,idWidget);
		
		// Se vuelve al menú.
		finish();
	}
	
	/**
	 * Opens the link in whatever app handles ACTION_VIEW.
	 */
	private void NavegarABlog() 
	{
		Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("http://blog.example/2012/08/programas-coachmanager-11-nueva-version.html"));
		startActivity(intent);		
	}
	
	private void NavegarAVideo()
	{
		Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=W48vO22ZRFo"));
		startActivity(intent);
	}
	private void NavegarACoachManagerAndroid()
	{
		Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.coachmanager"));
		startActivity(intent);
	}
}
