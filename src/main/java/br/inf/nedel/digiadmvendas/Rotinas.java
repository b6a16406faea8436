/*
 * Shared static helpers for the app's screens: switching screens through intents, confirming and
 * ending the app, showing toasts and notifications, and reading the device identifier. Most
 * helpers build or convert date strings, moving between the month-first "MM/dd/yyyy" text the app
 * keeps, the day-first text it displays and SQL-style "yyyy-MM-dd" text. Every method is static
 * and keeps no state, so none depends on call order.
 */
package br.inf.nedel.digiadmvendas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Rotinas extends Activity {
	public static final String PREFS_NAME = "PreferencesDigiadmVendas";
	/**
	 * Opens the screen for classe with FLAG_ACTIVITY_CLEAR_TOP and copies parametros only when it
	 * is non-null and non-empty. texto must not be null, and an empty texto shows no toast. When
	 * fechatelaanterior is true, contexto must be an Activity, because it is cast in order to
	 * finish it.
	 */
	public static void chamatela(Class<?> classe, Context contexto, String texto, Boolean fechatelaanterior, Bundle parametros){
		Intent i = new Intent(contexto, classe);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (parametros!=null){
			if (!parametros.isEmpty()){
	            i.putExtras(parametros);
	        }
		}
        if (!texto.equals("")){
        	exibemensagem(texto,contexto);	
        }
        contexto.startActivity(i);		
        if (fechatelaanterior){
		    ((Activity)contexto).finish();
        }
	}	
	public static void encerraAplicacao(final Context contexto){
		new AlertDialog.Builder(contexto)
		.setTitle("Finalizar Aplicação")
		.setMessage("Deseja encerrar o Aplicativo?")
		.setCancelable(false)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton("Sim",
				new DialogInterface.OnClickListener() {
			// Finishes the current screen, then kills the whole process so the app stops
			// completely.
			public void onClick(DialogInterface dialog,
					int which) {
				((Activity)contexto).finish();
				android.os.Process.
				killProcess(android.os.Process.myPid());
			}
		}).setNegativeButton("Não", null).show();						    	
	}	
	public static void exibemensagem(String texto,Context context) {
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, texto, duration);
		toast.show();
	}
	public static String getPrefsName(){
		return PREFS_NAME;
	}
	public static String getCurrentDateTime(){
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return df.format(Calendar.getInstance().getTime());
	}
	public static String getCurrentDate(){
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		return df.format(Calendar.getInstance().getTime());
	}
	/**
	 * dias shifts the result from today, so -1 gives yesterday in "MM/dd/yyyy".
	 */
	public static String getCurrentDate(int dias){
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		    Calendar c = Calendar.getInstance(); 
		    c.add(Calendar.DATE, dias);
		    return df.format(c.getTime());
	}
	public static String getCurrentDateEliminar(int dias){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Calendar c = Calendar.getInstance(); 
		    c.add(Calendar.DATE, dias);
		    return df.format(c.getTime());
	}	
	
	public static String getCurrentTime(){
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(Calendar.getInstance().getTime());
	}	
	/**
	 * Expects "MM/dd/yyyy HH:mm:ss" and swaps the first two fields: "03/25/2024 14:05:09" becomes
	 * "25/03/2024 14:05:09". substring(6,19) holds the year and time.
	 */
	public static String formataDataHora(String datahora){
		String texto = datahora.substring(3,5) + "/"+ datahora.substring(0,2)+"/"  + datahora.substring(6,19);
		return texto;
	}	
	/**
	 * Swaps month and day of "MM/dd/yyyy". If the string is too short for the fixed positions,
	 * such as "3/5/2024", the split fallback rejoins the parts in their original order. If that
	 * also fails, the input comes back unchanged.
	 */
	public static String formataData(String data){
		String texto = data;
		try{
			texto = data.substring(3,5) + "/"+ data.substring(0,2)+"/"  + data.substring(6,10);
		}catch (Exception e){
			try{
				final String arrOfStr[] = data.split("/");
			 	texto = arrOfStr[0] + "/"+ arrOfStr[1]+"/"  + arrOfStr[2];
			}catch (Exception e1){				
			}
		}
		return texto;
	}	
	/**
	 * Swaps the first two slash-separated fields: "25/03/2024" becomes "03/25/2024". With fewer
	 * than three fields, the input is returned as is.
	 */
	public static String formataDataparaGravar(String data){
		String texto = data;
		try{
			final String arrOfStr[] = data.split("/");
			texto = arrOfStr[1] + "/"+ arrOfStr[0]+"/"  + arrOfStr[2];
		}catch (Exception e){
		}
		return texto;
	}
	/**
	 * Turns "2024-03-25" into "25/03/2024".
	 */
	public static String formataDataSQL(String data){
		String texto = data.substring(8,10) + "/"+ data.substring(5,7)+"/"  + data.substring(0,4);
		return texto;
	}		
	public static String formataValor(double x){
		DecimalFormat formatter = new DecimalFormat("#,##0.00");
		return formatter.format(x);
	}
	
	/**
	 * new BigDecimal(double) keeps the exact binary value before rounding half-even. So 0.125 with
	 * 2 places gives 0.12, and 2.675 gives 2.67 because its binary value lies just below the half.
	 */
	public static Double arredondarValor(double x,Integer casas){
		BigDecimal bd = new BigDecimal(x).setScale(casas, RoundingMode.HALF_EVEN);
		return bd.doubleValue();
	}	
	/**
	 * Removes single and double quotes, newlines, tabs and carriage returns, then trims the
	 * surrounding spaces.
	 */
	public static String limpaTexto(String texto){
		texto = texto.replace("'", "");
		texto = texto.replace("\n", "");
		texto = texto.replace("\t", "");
		texto = texto.replace("\r", "");
		texto = texto.replace("\"", "");
		texto = texto.trim();
		return texto;
	}
	/**
	 * The pattern uses *, so an empty string also counts as digits.
	 */
	public static boolean isDigit(String s){
	    return s.matches("[0-9]*");
	}	
	static boolean isDateValid(String date) {
	    boolean z;
	    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    // Non-lenient parsing rejects impossible dates such as "31/02/2024" rather than rolling
	    // them into March.
	    df.setLenient(false);
	    try {
	        df.parse(date);
	        z = true;
	    } catch (ParseException e) {
	        z = false;
	    }
	    return z;
	}
	/**
	 * The whole days come from integer division, and the leftover hours are added as a fraction.
	 * For 54 hours: 2 days plus 6/24, giving 2.25.
	 */
	public static double diferencaEmDias(Date dataInicial, Date dataFinal) {
	    long diferenca = dataFinal.getTime() - dataInicial.getTime();
	    double diferencaEmDias = (diferenca / 1000 / 60 / 60 / 24);
	    long horasRestantes = (diferenca / 1000 / 60 / 60) % 24;
	    return diferencaEmDias + (horasRestantes / 24.0);
	}
	@SuppressLint("NewApi")
	public static void exibeNotificacao(Context context, Intent intent, int icon, CharSequence title, CharSequence message, int id) {
	        PendingIntent pendingIntent = null;
	        if (intent != null)
	        	pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
	        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon);            
	        // LED amarelo
	        builder.setLights(0xFFFFFF00, 500, 2000);
	        long[] vibrate = new long[] { 100, 250, 100, 500, 100, 500 };
	        builder.setVibrate(vibrate);
	        
	        Uri alarmSound = RingtoneManager
	                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        builder.setSound(alarmSound);
	        if (intent != null)
	        	builder.setContentIntent(pendingIntent);
        	Notification notification;
	        // build() is called only when SDK_INT equals JELLY_BEAN_MR1. Every other level goes
	        // through getNotification().
	        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
	        	notification = builder.build();
	        } else {
	        	notification = builder.getNotification();
	        }
	        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        notificationManager.notify(id, notification);
	}	
	public static String getIDAndroid(Context context) {
	    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	} 
	/**
	 * If getDeviceId() throws, or returns null so that trim() throws, retorno stays "". The
	 * Android ID is then returned in its place.
	 */
	public static String nroSerie(TelephonyManager telephonymanager,Context context){
		String retorno = "";
	    	try{ 
	    		retorno = telephonymanager.getDeviceId().trim();
	    	}catch (Exception e){
	    		
	    	}
	    	if ("".equals(retorno)){
	    		retorno = getIDAndroid(context);
	    	}else if (retorno==null){
	    		retorno = Build.SERIAL;
	    	}
	    	return retorno;
	}
}
