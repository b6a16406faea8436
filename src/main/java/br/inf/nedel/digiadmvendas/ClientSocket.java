/*
 * Synchronizes the device's local SQLite database with a socket server over one line-based,
 * optionally ciphered connection. onCreate loads the connection settings and starts a sender
 * thread. That thread authenticates, gets server numbers for records created on the device,
 * uploads pending clients, visits and orders, then requests each table along with its local
 * dig_alteracao. A reader thread parses the reply lines and applies them to the database. Each
 * send waits on the shared recebeutudo flag that the reader raises, and both threads reach the
 * screen only through a main-thread Handler. A failed first address can be retried once on a
 * second one.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import br.inf.nedel.digiadmvendas.dados.Cidades;
import br.inf.nedel.digiadmvendas.dados.CidadesDAO;
import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Cond_pgto;
import br.inf.nedel.digiadmvendas.dados.Cond_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.Contasre;
import br.inf.nedel.digiadmvendas.dados.ContasreDAO;
import br.inf.nedel.digiadmvendas.dados.Contasre_exclusao;
import br.inf.nedel.digiadmvendas.dados.Contasre_exclusaoDAO;
import br.inf.nedel.digiadmvendas.dados.Enquadramentofiscal;
import br.inf.nedel.digiadmvendas.dados.EnquadramentofiscalDAO;
import br.inf.nedel.digiadmvendas.dados.Filiais;
import br.inf.nedel.digiadmvendas.dados.FiliaisDAO;
import br.inf.nedel.digiadmvendas.dados.Grupos;
import br.inf.nedel.digiadmvendas.dados.GruposDAO;
import br.inf.nedel.digiadmvendas.dados.Icms;
import br.inf.nedel.digiadmvendas.dados.IcmsDAO;
import br.inf.nedel.digiadmvendas.dados.Lista_preco;
import br.inf.nedel.digiadmvendas.dados.Lista_precoDAO;
import br.inf.nedel.digiadmvendas.dados.Mvto_item;
import br.inf.nedel.digiadmvendas.dados.Mvto_itemDAO;
import br.inf.nedel.digiadmvendas.dados.Mvto_pai;
import br.inf.nedel.digiadmvendas.dados.Mvto_paiDAO;
import br.inf.nedel.digiadmvendas.dados.Ncm;
import br.inf.nedel.digiadmvendas.dados.NcmDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.Piscofins;
import br.inf.nedel.digiadmvendas.dados.PiscofinsDAO;
import br.inf.nedel.digiadmvendas.dados.Pontoref;
import br.inf.nedel.digiadmvendas.dados.PontorefDAO;
import br.inf.nedel.digiadmvendas.dados.Prod_listapreco;
import br.inf.nedel.digiadmvendas.dados.Prod_listaprecoDAO;
import br.inf.nedel.digiadmvendas.dados.Produtos;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;
import br.inf.nedel.digiadmvendas.dados.Saldos;
import br.inf.nedel.digiadmvendas.dados.SaldosDAO;
import br.inf.nedel.digiadmvendas.dados.Subgrupo;
import br.inf.nedel.digiadmvendas.dados.SubgrupoDAO;
import br.inf.nedel.digiadmvendas.dados.Tabelaicms;
import br.inf.nedel.digiadmvendas.dados.TabelaicmsDAO;
import br.inf.nedel.digiadmvendas.dados.Tabelapiscofins;
import br.inf.nedel.digiadmvendas.dados.TabelapiscofinsDAO;
import br.inf.nedel.digiadmvendas.dados.Unidades;
import br.inf.nedel.digiadmvendas.dados.UnidadesDAO;
import br.inf.nedel.digiadmvendas.dados.V_alteracliente;
import br.inf.nedel.digiadmvendas.dados.V_alteraclienteDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendido;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendidoDAO;
import br.inf.nedel.digiadmvendas.dados.V_filtro_condpgto;
import br.inf.nedel.digiadmvendas.dados.V_filtro_condpgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_filtro_produtos;
import br.inf.nedel.digiadmvendas.dados.V_filtro_produtosDAO;
import br.inf.nedel.digiadmvendas.dados.V_filtro_produtos_computador;
import br.inf.nedel.digiadmvendas.dados.V_filtro_produtos_computadorDAO;
import br.inf.nedel.digiadmvendas.dados.V_flex;
import br.inf.nedel.digiadmvendas.dados.V_flexDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;
import br.inf.nedel.digiadmvendas.dados.V_reenviopedido;
import br.inf.nedel.digiadmvendas.dados.V_reenviopedidoDAO;
import br.inf.nedel.digiadmvendas.dados.V_visitas;
import br.inf.nedel.digiadmvendas.dados.V_visitasDAO;
import br.inf.nedel.digiadmvendas.dados.Vendedores;
import br.inf.nedel.digiadmvendas.dados.VendedoresDAO;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Activity behind the updating screen. It owns the socket, the sender and reader threads and the
 * flags they share. Its lifecycle methods and dialog code run on the main thread, while
 * enviaMensagem and recuperaparametro are called from the sender thread.
 */
public class ClientSocket extends Activity
{
	/**
	 * Created in onCreate with no Looper argument, so it is bound to the main thread's looper.
	 * Worker threads post what=2 (dialog), what=3 (status text) and what=4 (record progress)
	 * messages to it, because views may only be touched on that thread.
	 */
	private Handler mMainHandler;
	/**
	 * Primary port and address are static, so they are shared by every instance and changed by the
	 * static setters below. onCreate reloads them from preferences each time. encerraSocket
	 * overwrites them with the secondary pair before a retry.
	 */
	public	   static int 		SERVERPORT 		= 0;
	public	   static String 	SERVER_IP 		= "";
	/**
	 * Secondary pair, loaded from the conexao_Endereco2 and conexao_Porta2 preferences. A blank
	 * address turns the retry off in onCreate. Otherwise encerraSocket copies this pair into
	 * SERVER_IP and SERVERPORT for the second attempt.
	 */
	public	   static int 		SERVERPORT2 	= 0;
	public	   static String 	SERVER_IP2		= "";

	/**
	 * The sender runs ClientThread, and the reader runs EntradaThread, which is started only after
	 * the socket connects. Both fields are replaced by new Thread objects for the retry, because a
	 * Thread object cannot be started a second time.
	 */
	Thread clientThread;
	Thread entradaThread;
	/**
	 * Rebuilt on every enviaMensagem call over the current socket's output stream, so after a
	 * retry it always writes to the new socket.
	 */
	BufferedWriter out;
	private Socket socket;
	/**
	 * Every field of every protocol line, in both directions, is separated by the control
	 * character with code 2. String.split in the reader takes it literally because it is not a
	 * regular-expression metacharacter.
	 */
	char caracter = (char)2;
	String separador = caracter+"";
	
	/**
	 * Same key used by enviaMensagem to cipher outgoing lines and by the reader to decipher
	 * incoming ones.
	 */
	String chavecriptografia = "XXXXXXXX";    	// Chave usada na criptografia das mensagens
	/**
	 * Starts true, but onCreate turns it off unless the UsaCriptografia preference is exactly "S".
	 * The sender and the reader both check this one field, so both directions switch together.
	 */
	boolean criptografar = true;	  	  		// Informa se criptografa as mensagens
	/**
	 * onCreate sets this true only when a secondary address is configured. ClientThread clears it
	 * as soon as a connection succeeds, so a later failure finishes the screen instead of
	 * reconnecting elsewhere.
	 */
	boolean tentarnovamente = true;				// Informa se vai tentar a segunda conexão

	/**
	 * Set by the reader when RET_AUT answers "N". The sender then skips every upload and table
	 * request, and the reader wipes the downloaded tables. A later 9999 line is no longer treated
	 * as completion.
	 */
	Boolean sempermissao 		= false;		// Informa que o aplicativo não tem permissão
	Boolean conectado   		= false;		// Indica se já está conectado com a porta aberta

	/**
	 * Raised by any send, flush or read failure and by the end of the input stream. The sender
	 * checks it before deleting price rows that were not refreshed and before sending the closing
	 * 9999. encerraSocket clears it for the retry.
	 */
	Boolean deuerrosocket 		= false;		// Indica que houve algum erro de socket
	/**
	 * Wait flag between the threads. enviaMensagem clears it before each send and then polls it.
	 * The reader sets it when a reply is complete or when reading fails.
	 */
	Boolean recebeutudo 		= false;		// Indica que terminou de receber os dados
	/**
	 * Set just before the sender sends 9999. The reader only treats a 9999 line as the end of the
	 * whole sync when this flag is already true.
	 */
	Boolean envioufinalizador 	= false;		// Indica se acabou a busca para retornar ao menu principal

	/**
	 * Taken from the TelaAnterior extra. "MenuPrincipal" makes encerraSocket reopen the main menu
	 * after finishing.
	 */
	String 	telaanterior     	= "";			// Guarda a tela de onde veio a atualização do sistema
	/**
	 * Sent as the third field of the AUT line. onCreate reads it from the IDEMPRESA preference,
	 * with "0" as the default.
	 */
	String 	idempresa 			= "";			// ID da empresa para receber somente as informações dela
	/**
	 * Filled from the installed package's versionName. If it stays empty, the reader skips the
	 * version comparison and precisaatualizar keeps its previous value.
	 */
	String 	versaoapk 			= "";			// Guarda a versão do aplicativo instalado no aparelho
	String 	versaoservidor 		= "";			// Guarda a versão da aplicação que está no servidor
	/**
	 * Set by the reader from RET_AUT when the server version differs from versaoapk. When true,
	 * the sender skips uploads and table requests, sends only 9999 and then offers the package
	 * download.
	 */
	Boolean precisaatualizar 	= false;			// Indica se deve atualizar o aplicativo
	/**
	 * Value sent as the last field of each BUSCA request. It is reset to 0 before each table, so a
	 * table with no local rows, or one whose row lookup returns nothing, is requested with 0.
	 */
	Integer dig_alteracao 		= 0;			// Guarda o dig_alteração para reenviar para o servidor
	Integer contabusca 			= 0;			// Armazena a posição do nome da tabela a ser solicitado

	/**
	 * The sender sets these two fields just before each BUSCA. The reader reads them to filter
	 * RET_BUSCA lines and to build the INSERT. They must not change until that table's reply is
	 * complete, which the wait inside enviaMensagem provides.
	 */
	String 	tabelasolicitada 	= "";			// Informa o nome da tabela solicitada para busca
	String  campostabela		= "";			// Informa os campos solicitados para serem atualizados
	
	TextView textView1;
    TextView textView2;
    ProgressBar progressBar1;
    ProgressBar progressBar2;

    /**
     * Set only when a local statement on LISTA_PRECO or PROD_LISTAPRECO throws. Once it is true,
     * every later table request is skipped, atualizacaoOK stays "N", and the final dialog shows
     * mensagemerroatualizacao.
     */
    Boolean deuproblemaatualizacao = false;		// Flag para indicar problema na atualização do sistema
    String mensagemerroatualizacao = "";		// Guarda a mensagem de erro que deu na atualização
	
	/**
	 * Builds the screen, loads the connection settings, creates the UI handler and starts only the
	 * sender thread. The reader thread is started later by the sender, after the socket connects.
	 */
	@SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_atualizando);
    	setTitle("["+getTitle()+"]-Atualizando Dados");

    	// textView1 shows the status lines from what=3 messages. textView2 shows the per-table
    	// record count from what=4 messages.
    	textView1 = (TextView) findViewById(R.id.txtCliCPFCNPJ);
        textView2 = (TextView) findViewById(R.id.textView2);
    	progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
    	progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
    	// progressBar2 shows the record progress of the current table. UpdateApp later reuses it
    	// to show the download progress.
    	progressBar2.setScaleY(3f);
    	progressBar2.setVisibility(View.VISIBLE);
    	textView1.setText("Conectando...");
    	
		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		// Only a non-empty extras bundle sets telaanterior. Otherwise it stays empty, and
		// encerraSocket does not reopen the main menu.
		if (!params.isEmpty())
		{
			telaanterior = params.getString("TelaAnterior");
		}

		final Context context = this;
		
    	SharedPreferences settings = context.getSharedPreferences(Rotinas.getPrefsName(), MODE_PRIVATE);
		// Ports are stored as strings. A missing key yields "0", and a non-numeric value makes
		// Integer.parseInt throw NumberFormatException here, before any thread starts.
		SERVERPORT = Integer.parseInt(settings.getString("conexao_Porta","0"));
		setServerName(settings.getString("conexao_Endereco",""));
		SERVERPORT2 = Integer.parseInt(settings.getString("conexao_Porta2","0"));
		setServerName2(settings.getString("conexao_Endereco2",""));
		SharedPreferences.Editor editor = settings.edit();
        // AtualizandoManualmente stays "S" while this screen runs, and onStop puts it back to "N".
        // commit writes synchronously, so the value is stored before the sender thread starts.
        editor.putString("AtualizandoManualmente", "S");
        editor.commit();
		// Any value other than exactly "S", including a missing key, disables ciphering for both
		// directions.
		if (!settings.getString("UsaCriptografia","").equals("S"))
		{
			criptografar = false;
		}
		
		idempresa = settings.getString("IDEMPRESA","0");;
		
        try {
            // versionName is later sent in the AUT line and compared, as a plain string, with the
            // version the server returns in RET_AUT.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versaoapk = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    	
//      ----------------------------------------
//      ----- Criar um handler personalizado ---
//      ----------------------------------------
    	mMainHandler = new Handler()
        {
            // Runs on the main thread. The sender, the reader and UpdateApp communicate with the
            // screen only through these message codes.
            public void handleMessage(Message msg)
            {
            	// Guarda a mensagem que será recebida
               int what = msg.what;  // Propriedade item armazena a mensagem personalizada!!!
            	
               // Detecta uma situação
               if(msg.what == 2)
               {
            	    String titulo 			= msg.getData().getString("titulo");
            	    String textomensagem 	= msg.getData().getString("textomensagem");
            	    int icone 				= msg.getData().getInt("icone");
            		String executar			= msg.getData().getString("comandoexecutar");
            		String versaobaixar		= msg.getData().getString("versaobaixar");
            		mensagemConfirmacao(titulo, textomensagem, icone, executar, versaobaixar);
               }
               if(msg.what == 3)
               {
            	   // what=3 carries the status text in obj. Concatenating it with "" prints a null
            	   // obj as "null" instead of throwing.
            	   textView1.setText(msg.obj+"");
               }
               if(msg.what == 4)
               {
                  // Verifica o contador
                  if (msg.getData().getInt("contadorregistros")==0)
                  {
            		  textView2.setText("");
                  }
                  else
                  {
                	  textView2.setText("Recebendo dados: "+msg.getData().getString("Tabela") + " ("+msg.getData().getInt("contadorregistros")+"/"+msg.getData().getInt("totalregistros")+")");
                  }
                  // The maximum is set before the progress. For example, 120 total and 30 received
                  // draw the bar a quarter full.
                  progressBar2.setMax(msg.getData().getInt("totalregistros"));
                  progressBar2.setProgress(msg.getData().getInt("contadorregistros"));
               }
            }
        };			

          
		   // A retry is only possible when a non-blank secondary address exists. The field is
		   // cleared again once a connection succeeds.
		   tentarnovamente = false;
		   if (!SERVER_IP2.trim().equals(""))
		   {
			   tentarnovamente = true;
		   }

		   // Inicializo o controle para controlar erro de envio e recebimento de informações
		   clientThread 	= new Thread(new ClientThread());
		   // Both threads are created here, but only the sender starts now. ClientThread starts
		   // the reader after connecting, so the reader never waits on an unconnected socket.
		   entradaThread 	= new Thread(new EntradaThread());
		   
		   // Inicia a conexão com o servidor
		   clientThread.start();
	}
	
	  /**
	   * Leaving the screen for any reason resets AtualizandoManualmente to "N". It does not stop
	   * the worker threads.
	   */
	  public void onStop()
	  {
		  	final Context context = this;
		  	SharedPreferences settings = context.getSharedPreferences(Rotinas.getPrefsName(), MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("AtualizandoManualmente", "N");
	        editor.commit();
	        Log.d("XX", "Parou o atualizador");
		  super.onStop();
	  }
	  
    /**
     * The back key only shows a toast, so the user cannot leave while a sync is in progress. The
     * screen closes through finish, which is called from encerraSocket, a dialog action or
     * UpdateApp.
     */
    public void onBackPressed()
    {
		Rotinas.exibemensagem("Aguarde conclusão da atualização", getApplicationContext());
    }
    
    /**
     * Called from the Confirma button of every dialog that carries encerrarSocket, so it runs on
     * the main thread. Interrupting the threads does not unblock a socket read. Closing the socket
     * makes the reader's pending readLine throw, which ends it through its IOException handler.
     */
    public void encerraSocket()
    {
    	   entradaThread.interrupt();
    	   clientThread.interrupt();
	       try {
		     // Closing also ends a sender blocked in enviaMensagem's wait loop, because that loop
		     // exits once the reader thread is no longer alive.
		     socket.close();
	        } catch (IOException e) {
			    e.printStackTrace();
		     }
		   // Verifica se atualiza informando o IP secundário
		   if (tentarnovamente)
		   {
			  // Já fez a primeira tentativa, reinicializa variáveis
			  tentarnovamente = false;
			  // deuerrosocket is cleared so the second attempt does not start with the first
			  // attempt's failure. tentarnovamente is cleared so a failure of the second attempt
			  // finishes the screen.
			  deuerrosocket   = false;
			  // Informa o novo servidor
			  SERVER_IP 	  = SERVER_IP2;
			  // The static primary fields now hold the secondary pair and keep it until the next
			  // onCreate reloads the preferences.
			  SERVERPORT      = SERVERPORT2;
			  // Inicializo o controle para controlar erro de envio e recebimento de informações
			  clientThread 	= new Thread(new ClientThread());
			  // New Thread objects are needed because the old ones may already have run. They bind
			  // to the new socket, which ClientThread creates.
			  entradaThread 	= new Thread(new EntradaThread());
			  // Inicia a conexão com o servidor secundário
			  clientThread.start();
		   }
		   else
		   {
		      // No retry is left, so the screen closes. The main menu is reopened only when this
		      // screen was opened from it.
		      finish();
		      if (telaanterior.equals("MenuPrincipal")) Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
		   }
    }
    
    /**
     * Splits on a literal, possibly multi-character separator and trims each field. The text is
     * expected to end with a separator: the last separator-length characters are never scanned,
     * and the final field stops before them. For example, "A|B|" with "|" gives ["A","B"], but
     * "A|B" gives ["A"," "].
     */
    public static final String[] split(String texto, String separador) 
    {
        String[] listaElementos = null;  
        
        // Verifica se os parametros são válidos
        if (texto != null) 
        {  
            int tamanhoTexto = texto.length();
            if (tamanhoTexto != 0) 
            {
                Vector<String> lista = new Vector<String>();
                int i = 0,ini = 0;
                int tamanhoSeparador = separador.length();

                // The scan stops separator-length characters before the end, so a separator
                // sitting there is never matched inside the loop.
                while (i < tamanhoTexto - tamanhoSeparador) {
                    if (texto.substring(i,i + tamanhoSeparador).equals(separador))
                    {
                    	// Empty or all-blank fields are stored as a single space rather than an
                    	// empty string, so callers never see "" from this method.
                    	if (texto.substring(ini, i).trim().equals(""))
                    	{
                    		lista.addElement(" ");
                    	}
                    	else
                    	{
                    		lista.addElement(texto.substring(ini, i).trim());
                    	}
                        i += tamanhoSeparador;
                        ini = i;
                    }
                    else
                    {
                        i++;
                    }
                }
                
                // The final field runs from the last cut to the end minus the separator length,
                // which drops the trailing separator assumed to be there.
                if (texto.substring(ini, tamanhoTexto - tamanhoSeparador).trim().equals(""))
            	{
                	lista.addElement(" ");
            	}
                else
            	{
                    	lista.addElement(texto.substring(ini, tamanhoTexto - tamanhoSeparador).trim());
            	}
                     
                // Vector.copyInto fills the array in insertion order, so field positions match
                // their order in the text.
                listaElementos = new String[lista.size()];
                lista.copyInto(listaElementos);
                
            }
        }        
        // Returns null when texto is null or empty, so callers must check the result before
        // indexing it.
        return (listaElementos);
    }
    
	/**
	 * Static helper that shows a short toast with the given context. It must be called on a thread
	 * with a Looper, normally the main thread.
	 */
	public static void exibemensagem(String texto, Context context) 
    {
        int     duration = Toast.LENGTH_SHORT;
        Toast   toast    = Toast.makeText(context, texto, duration);
        toast.show();
    }
	  
    /**
     * These setters write static fields, so they affect every instance. The next onCreate
     * overwrites them again from preferences.
     */
    public static void setServerName(String ipservidor)
    {
          SERVER_IP = ipservidor;
    }

    public static void setServerPort(int portaservidor)
    {
          SERVERPORT = portaservidor;
    }

    public static void setServerName2(String ipservidor)
    {
          SERVER_IP2 = ipservidor;
    }

    public static void setServerPort2(int portaservidor)
    {
          SERVERPORT2 = portaservidor;
    }

    /**
     * Sends one line and then blocks the calling thread until the reply is complete. It must be
     * called from the sender thread, never from the main thread. The wait ends when the reader
     * sets recebeutudo or when the reader thread stops. The reader sets recebeutudo on RET_AUT
     * "N", on the last RET_BUSCA record, on an out-of-order RET_BUSCA, on a line starting with
     * 9999 while access is allowed, and on a read failure.
     */
    public boolean enviaMensagem(String mensagem)
    {
    	 // Cleared before writing, because a fast reply could otherwise set the flag first and
    	 // then be lost when the flag is reset, leaving the loop below waiting.
    	 recebeutudo = false;
    	 // Envia uma mensagem para o servidor através do cliente que está aberto
         try
         {
             // ISO-8859-1 matches the reader's decoding, so every char in 0–255 travels as one
             // byte each way.
             out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"ISO-8859-1"));
         }
         catch (IOException e1)
         {
             e1.printStackTrace();
         }
         try
         {
            // If cipher throws, the exception is only printed and the line goes out unciphered.
            if (criptografar)
            {
               try
               {
            	 mensagem =  SimpleCrypto.cipher(chavecriptografia, mensagem);
               }
               catch (Exception e)
               {
                  e.printStackTrace();
               }
            }
            Log.d ("LOG", "Enviando: "+mensagem);
            // The reader side uses readLine, so the platform line separator ends each message. The
            // ciphered text must not contain a line break of its own.
            out.write(mensagem+System.getProperty("line.separator"));
         }
         catch (IOException e)
         {
        	 // A write failure flags the socket error and asks the UI to show a dialog whose
        	 // Confirma calls encerraSocket. The method still goes on to flush and wait.
        	 deuerrosocket = true;
        	 Log.d("SOCKET", "ERROSOCKET8:");
             e.printStackTrace();
    		// PASSA UMA MENSAGEM PARA O THREAD CONTROLAR AQUI
    			Message msg2 = mMainHandler.obtainMessage();
    			msg2.what  = 2; 
    			Bundle b = new Bundle();
    			b.putString("titulo","Problemas com a atualização");
    			b.putString("textomensagem","A atualização dos dados foi interrompida. Reinicie a atualização.(1)");
    			b.putInt("icone", R.drawable.ic_launcher);
    			b.putString("comandoexecutar", "encerrarSocket");
    			msg2.setData(b);
    	    	mMainHandler.sendMessage(msg2);
         }
         try
         {
            // BufferedWriter holds the bytes until flushed. Without the flush the server would not
            // receive the line, and the wait below would not end.
            out.flush();
         }
         catch (Exception e)
         {
        	 Log.d("SOCKET", "ERROSOCKET9:");
        	 deuerrosocket = true;
        	 e.printStackTrace();
    		 // PASSA UMA MENSAGEM PARA O THREAD CONTROLAR AQUI
    			Message msg2 = mMainHandler.obtainMessage();
    			msg2.what  = 2; 
    			Bundle b = new Bundle();
    			b.putString("titulo","Problemas com a atualização");
    			b.putString("textomensagem","A atualização dos dados foi interrompida. Reinicie a atualização.(2)");
    			b.putInt("icone", R.drawable.ic_launcher);
    			b.putString("comandoexecutar", "encerrarSocket");
    			msg2.setData(b);
    	    	mMainHandler.sendMessage(msg2);
         }
         // Fica esperando até que termine de receber todos os dados
         Thread leitor = entradaThread;
         // Polls every 80 ms. The reader thread ending, for example on end of stream or a closed
         // socket, also releases the sender.
         while (!recebeutudo && leitor != null && leitor.isAlive())
         {
             try
             {
 				Thread.sleep(80);
 			} catch (InterruptedException e)
 			{
 				e.printStackTrace();
 			}
         }
         Log.d("Aguardando", "Liberado ");
         // Always returns true, so the callers' if blocks only log. Errors reach callers through
         // deuerrosocket and the dialogs instead.
         return true;
   }

    /**
     * Builds a modal dialog from dialog_simples and must run on the main thread; the handler's
     * what=2 branch is the only caller shown. The executar string selects what Confirma does.
     */
    public void mensagemConfirmacao(String titulo, String textomensagem, int icone, final String executar, final String versaobaixar)
    {
	    final View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);
		TextView mensagem = (TextView)textEntryView.findViewById(R.id.mensagem);
		mensagem.setText(textomensagem);
	    AlertDialog.Builder alert = new AlertDialog.Builder(ClientSocket.this);
	    // Not cancelable, so Confirma is the only way out and its action always runs.
	    alert.setIcon(icone)
	      .setTitle(titulo)
	      .setView(textEntryView)
	      .setCancelable(false)
	      .setNeutralButton("Confirma",
	        new DialogInterface.OnClickListener()
	        {
	           public void onClick(DialogInterface dialog, int whichButton)
	           {
                 // Closes the socket, then either retries on the secondary address or finishes the
                 // screen.
                 if (executar.equals("encerrarSocket"))
                 {
                	encerraSocket();
                 }
                 if (executar.equals("finish"))
                 {
                	finish();
                 }
                 // Starts the background download of the package named after versaobaixar, the
                 // version the server reported in RET_AUT.
                 if (executar.equals("atualizarapk"))
                 {
                   textView1.setText("Aguarde....\n\n\n Atualizando Aplicativo....");
                   UpdateApp atualizaApp = new UpdateApp();
                   atualizaApp.setContext(ClientSocket.this.getApplicationContext());
                   Log.d("ATUALIZAR", "INICIO");
                   atualizaApp.execute("http://downloads.example/apk/digiadmvendas/"+versaobaixar+"_digiadmvendas.apk");
                   Log.d("ATUALIZAR", "FIM");
                 }          	
	             // An empty command only closes the dialog.
	             if (executar.equals(""))
                 {
                 }
	           }
	         }
	      );
	      alert.show();
    }
    
    // recupera a informação correspondente do parâmetro passado
    public String recuperaparametro(String nomeparametro)
    {
        String retorno = "";
    	ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
    	// Escapa as aspas simples para não quebrar o filtro SQL
    	String nomeEscapado = String.valueOf(nomeparametro).replace("'", "''");
    	List <Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeEscapado+"'","");
    	// With duplicate names, only the first row returned is used.
    	if(peNaBase.size() > 0)
    	{
    		Parametrosmanuais pe = peNaBase.get(0);
    		retorno = pe.getPar_valor();
    	}
    	return retorno;
    }

	// Duplica os apostrofos para que o conteudo seja gravado como texto literal
	static String textoSql(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	// Separa a lista de valores de um RET_BUSCA (NULL, números e 'texto' com apostrofos duplicados)
	// nos parametros do INSERT, para que o texto recebido nunca seja executado como SQL
	static Object[] valoresSql(String valores) {
		Vector<Object> lista = new Vector<Object>();
		StringBuilder valor = new StringBuilder();
		boolean texto = false, aspas = false;
		// Runs one step past the end so the last item is flushed by the pretend comma supplied
		// below.
		for (int i = 0; i <= valores.length(); i++) {
			char c = i < valores.length() ? valores.charAt(i) : ',';
			// Inside quotes every character, commas included, is kept. A quote followed by another
			// quote becomes one literal quote, and a lone quote closes the text.
			if (aspas) {
				if (c != '\'') valor.append(c);
				else if (valores.startsWith("'", i + 1)) valor.append(valores.charAt(++i));
				else aspas = false;
			} else if (c == '\'') {
				// An opening quote discards anything gathered before it, so spaces between a comma
				// and the quote are dropped.
				valor.setLength(0);
				aspas = texto = true;
			} else if (c == ',') {
				String numero = valor.toString().trim();
				// The quoted text is added untrimmed. Unquoted items are trimmed and compared with
				// NULL, so "  7 " becomes "7".
				lista.addElement(texto ? valor.toString() : numero.equalsIgnoreCase("NULL") ? null : numero);
				valor.setLength(0);
				texto = false;
			} else if (!texto) {
				// Characters between a closing quote and the next comma are ignored because texto
				// is still true.
				valor.append(c);
			}
		}
		return lista.toArray();
	}

	// Conecta ao servidor, autentica o dispositivo, envia os registros pendentes e solicita as tabelas atualizadas
	class ClientThread implements Runnable {


		@Override
		public void run() {



			try {

				// The socket field is assigned before connecting, so encerraSocket and the reader
				// always find the socket of the current attempt.
				socket = new Socket();
				// Waits at most 15000 ms. A timeout or refusal throws an IOException, handled at
				// the end of this method.
				socket.connect(new InetSocketAddress(SERVER_IP, SERVERPORT), 15000);


				if ( ! socket.isConnected() ) {


					Message msg2 = mMainHandler.obtainMessage();
					msg2.what = 2;
					Bundle b = new Bundle();



					b.putString("titulo", "Problemas com a Conexão.");
					b.putString("textomensagem", "A conexão com o servidor foi interrompida.(3) \n \n \n");
					b.putInt("icone", R.drawable.ic_launcher);
					b.putString("comandoexecutar", "encerrarSocket");

					msg2.setData(b);
					mMainHandler.sendMessage(msg2);


					Log.d("SOCKET", "ERROSOCKET1:");
					conectado = false;
					deuerrosocket = true;

				} else {


					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// The connection is up, so any later failure finishes the screen instead of
					// trying the secondary address.
					tentarnovamente = false;


					Message msg = mMainHandler.obtainMessage();
					msg.what = 3;
					msg.obj = "Conectado!";
					mMainHandler.sendMessage(msg);


					conectado = true;
					// The reader starts only now. It opens its input stream on an already
					// connected socket.
					entradaThread.start();


					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}



					// This preferences file name is given literally here, while onCreate gets its
					// name from Rotinas.getPrefsName.
					SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// Marks the sync as unfinished. Only the reader's handling of the final 9999,
					// with no update pending and no local SQL error, writes "S".
					editor.putString("atualizacaoOK", "N");	//Indica que a atualizacao nao foi finalizada
					editor.commit();



					// Autentica o dispositivo no servidor
					msg = mMainHandler.obtainMessage();
					msg.what = 3;
					msg.obj = "Autenticando...";
					mMainHandler.sendMessage(msg);

					// AUT carries the device serial from Rotinas.nroSerie, the company id and the
					// installed version. The RET_AUT reply sets sempermissao or precisaatualizar
					// before the checks below read them.
					if (enviaMensagem("AUT" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + idempresa + separador + versaoapk)) {
						Log.d("Retornou", "Retorno Autenticação");
					}

					// When the versions differ, everything up to the closing 9999 is skipped, and
					// the update dialog follows it.
					if (precisaatualizar) {
						Log.d("ATUALIZAR", "parte 2");
					} else {




						// Without permission nothing is uploaded or requested. The reader has
						// already cleared the downloaded tables on the RET_AUT reply.
						if (!sempermissao) {
							boolean continuar = true;


							if (continuar){

								//Marca para reenvio os orcamentos pendentes em V_REENVIOPEDIDO


								Integer i = 0;
								Integer contador = 0;
								V_reenviopedidoDAO reenviopedidoDAO = V_reenviopedidoDAO.getInstance(ClientSocket.this.getBaseContext());
								// Each unprocessed V_REENVIOPEDIDO row reopens one estimate for
								// upload. This must run before the upload loops below, which
								// select only rows with EXPORTADO = 'N'.
								List<V_reenviopedido> reenviopedidoNaBase = reenviopedidoDAO.recuperarTodos("PROCESSADO = 'N'", "DIG_ALTERACAO");
								i = 0;
								contador = reenviopedidoNaBase.size();

								while (contador > i) {
									V_reenviopedido reenviopedidoRecuperado = reenviopedidoNaBase.get(i);

									// The database is opened and closed once per row. The estimate
									// number from the row is concatenated into the statements as a
									// bare number.
									SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
									banco.execSQL("UPDATE V_PEDIDOS SET PED_EXPORTADO = 'N' WHERE PED_ORCAMENTO = " + reenviopedidoRecuperado.getPed_orcamento());
									banco.execSQL("UPDATE V_PEDIDO_ITENS SET ITE_EXPORTADO = 'N' WHERE DIG_ORCAMENTO = " + reenviopedidoRecuperado.getPed_orcamento());
									banco.execSQL("UPDATE V_PEDIDO_PGTO SET PG_EXPORTADO = 'N' WHERE PG_ORCAMENTO = " + reenviopedidoRecuperado.getPed_orcamento());
									// The row is marked processed, so the same request is not
									// replayed on the next run.
									banco.execSQL("UPDATE V_REENVIOPEDIDO SET PROCESSADO = 'S' WHERE REE_ID = " + reenviopedidoRecuperado.getRee_id());
									banco.close();

									i++;
								}







								//Clientes cujo codigo ainda e o CPF/CNPJ solicitam um sequencial ao servidor
								Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(ClientSocket.this.getBaseContext());
								// A client whose code still equals its CPF or CNPJ was created on
								// the device. For each one, the server is asked for a number, and
								// the reader renames the client and its orders, visits and change
								// records when the reply arrives.
								List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("(CLI_CODIGO = CLI_CPF) OR (CLI_CODIGO = CLI_CNPJ)", "");
								i = 0;
								contador = cli_forNaBase.size();
								while (contador > i) {
									Cli_for cli_forRecuperado = cli_forNaBase.get(i);


									Message msg3 = mMainHandler.obtainMessage();
									msg3.what = 3;
									msg3.obj = "Solicitando Sequencial " + cli_forRecuperado.getCli_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg3);

									// BUSCA_SEQUENCIAL carries the serial, the local key, the kind
									// of record, and a trailing separator. The reader uses the
									// kind to pick which tables to renumber.
									if (enviaMensagem("BUSCA_SEQUENCIAL" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + cli_forRecuperado.getCli_codigo() + separador + "CLIENTE" + separador)) {
										Log.d("Liberou", "BUSCA_SEQUENCIAL ");
									}
									i++;
								}

								//Todos os novos clientes cadastrados, devem ter DIG_ALTERACAO = -1 e cli_codigo <> cpf e cnpj
								cli_forNaBase = cli_forDAO.recuperarTodos("DIG_ALTERACAO = -1 AND  ((CLI_CODIGO <> CLI_CPF) AND (CLI_CODIGO <> CLI_CNPJ))", "");
								i = 0;
								contador = cli_forNaBase.size();
								Log.d("LOG", "Numero de clientes para transmitir: " + contador);
								while (contador > i) {
									Cli_for cli_forRecuperado = cli_forNaBase.get(i);


									// Column names and the values built below must stay in the
									// same order and count. The receiving side pairs them only by
									// position.
									String textocampos = "CLI_CODIGO, CLI_RAZAO, CLI_FANTASIA, CLI_TPPESSOA, CLI_DTREGISTRO, CLI_FJ, CLI_CPF, CLI_CNPJ," +
											"CLI_RG_INSC, CLI_CDPRODUTOR, CLI_DATA_NASCI, CLI_SPC, CLI_DTNEG, CLI_DTREAB," +
											"CLI_CATEGORIA, CLI_ENDERECO, CLI_BAIRRO, CLI_TELEFONE, CLI_FAX, CLI_CELULAR, CLI_ENQUADRAMENTO, CLI_CIDADE, CLI_UF," +
											"CLI_CEP, CLI_EMAIL, CLI_CONTATO, CLI_FONE_CONTATO, CLI_OBSERVACAO, CLI_VLR_LIMITE, CLI_PTO_REFERENCIA, CLI_VENDEDOR, CLI_DIGFL," +
											"CLI_DESC_ESP, CLI_CONDPGTO";
									String textovalores = "";

									// The code goes first and unquoted, since after renumbering it
									// is numeric.
									textovalores = textovalores + cli_forRecuperado.getCli_codigo();
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_razao()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_fantasia()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_tppessoa()) + "' ";
									// The registration date is sent as the bare word current_date,
									// not as a quoted value, so the receiving side supplies the
									// date.
									textovalores = textovalores + " , " + " current_date ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_fj()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_cpf()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_cnpj()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_rg_insc()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_cdprodutor()) + "' ";
									//data de nascimento precisa formatar de acordo com banco de dados
									Log.d("LOG", "Conteudo campo: " + cli_forRecuperado.getCli_data_nasci());
									// A blank birth date is sent as null. A filled one is
									// reformatted, because the device stores it day first.
									if (cli_forRecuperado.getCli_data_nasci().trim().equals("")) {
										textovalores = textovalores + " , null ";
									} else {
										String dataEmUmFormato = cli_forRecuperado.getCli_data_nasci(); // RECEBENDO A STRING QUE TEM A DATA
										// Parses day/month/year and reprints it month first. For
										// example, 25/12/1990 is sent as '12/25/1990'.
										SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy"); // INSTANCIANDO O SIMPLEDATEFORMAT COM O PADRÃO DE ENTRADA
										Date data = null;
										try {
											data = formato.parse(dataEmUmFormato);
										} catch (ParseException e1) {
											e1.printStackTrace();
										}
										formato.applyPattern("MM/dd/yyyy"); // APLICANDO UM NOVO PADRÃO DE SAIDA PARA A MESMA DATA OBTIDA ACIMA
										String dataFormatada = formato.format(data); // APLICANDO O FORMATO MM/dd/yyyy E OBTENDO UMA DATA NO PADRÃO INGLES
										textovalores = textovalores + " , " + " '" + dataFormatada + "' ";
									}


									// CLI_SPC, CLI_DTNEG and CLI_DTREAB are always sent as null
									// from the device.
									textovalores = textovalores + " , null "; //CLI_SPC
									textovalores = textovalores + " , null "; //CLI_DTNEG
									textovalores = textovalores + " , null "; //CLI_DTREAB
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_categoria()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_endereco()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_bairro()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_telefone()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_fax()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_celular()) + "' ";
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_enquadramento();
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_cidade();
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_uf()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_cep()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_email()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_contato()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_fone_contato()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(cli_forRecuperado.getCli_observacao()) + "' ";
									// CLI_VLR_LIMITE is always sent as 0, whatever the local row
									// holds.
									textovalores = textovalores + " , " + " 0 ";
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_pto_referencia();
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_vendedor();
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_digfl();
									//CLI_DESC_ESP, CLI_CONDPGTO
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_desc_esp();
									textovalores = textovalores + " , " + cli_forRecuperado.getCli_condpgto();

									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Cadastro de Cliente " + cli_forRecuperado.getCli_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									// GRAVA_REGISTRO carries the serial, target table, key column,
									// key value, column list, values text and a trailing
									// separator. The reader's RET_GRAVA_REGISTRO reply echoes the
									// table, key column and key value so the right local row can
									// be marked.
									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "CLI_FOR" + separador + "CLI_CODIGO" + separador + cli_forRecuperado.getCli_codigo() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou Cliente ");
									}

									i++;
								}

								//Alteracoes de cliente sem ALT_ID solicitam um sequencial
								V_alteraclienteDAO alteraclienteDAO = V_alteraclienteDAO.getInstance(ClientSocket.this.getBaseContext());
								// Change records with ALT_ID 0 first get a server id, keyed by
								// their local ALT_SEQU. The reader stores the id on the matching
								// row.
								List<V_alteracliente> alteraclienteNaBase = alteraclienteDAO.recuperarTodos("ALT_ENVIADO = 'N' AND ALT_ID = 0", "ALT_SEQU");
								i = 0;
								contador = alteraclienteNaBase.size();
								while (contador > i) {
									V_alteracliente alteraclienterecuperado = alteraclienteNaBase.get(i);


									Message msg3 = mMainHandler.obtainMessage();
									msg3.what = 3;
									msg3.obj = "Solicitando Sequencial " + alteraclienterecuperado.getAlt_sequ() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg3);

									// The kind ALTERACLIENTE tells the reader to write the
									// returned number into ALT_ID.
									if (enviaMensagem("BUSCA_SEQUENCIAL" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + alteraclienterecuperado.getAlt_sequ() + separador + "ALTERACLIENTE" + separador)) {
										Log.d("Liberou", "BUSCA_SEQUENCIAL ");
									}
									i++;
								}

								//Alteracoes que ja tem sequencial sao gravadas no servidor
								alteraclienteNaBase = alteraclienteDAO.recuperarTodos("ALT_ENVIADO = 'N' AND ALT_ID > 0", "ALT_SEQU");
								i = 0;
								contador = alteraclienteNaBase.size();
								Log.d("LOG", "Numero de alterações para transmitir: " + contador);
								while (contador > i) {
									V_alteracliente alteraclienteRecuperado = alteraclienteNaBase.get(i);


									String textocampos = "ALT_ID, ALT_CODCLIENTE, ALT_NOVOENDERECO, ALT_NOVOBAIRRO, ALT_NOVOTELEFONE, ALT_NOVOEMAIL, ALT_NOVOCEP, ALT_DISPOSITIVO, ALT_DATAHORA, ALT_DATAHORACHEGADA ";
									String textovalores = "";

									textovalores = textovalores + alteraclienteRecuperado.getAlt_id();
									textovalores = textovalores + ", "  + alteraclienteRecuperado.getAlt_codcliente();
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_novoendereco()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_novobairro()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_novotelefone()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_novoemail()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_novocep()) + "' ";
									// ALT_DISPOSITIVO receives the device serial.
									textovalores = textovalores + " , " + " '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext())  + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(alteraclienteRecuperado.getAlt_datahora()) + "' ";
									// ALT_DATAHORACHEGADA is sent as CURRENT_TIMESTAMP, so the
									// receiving side sets the arrival time.
									textovalores = textovalores + " , " + " CURRENT_TIMESTAMP ";


									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Alterações de Cliente " + alteraclienteRecuperado.getAlt_id() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_ALTERACLIENTE" + separador + "ALT_ID" + separador + alteraclienteRecuperado.getAlt_id() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou Cliente ");
									}

									i++;
								}







								// Visitas de clientes que ja tem sequencial (VIS_CLIENTE <> VIS_CNPJ) solicitam o sequencial da visita
								V_visitasDAO visitasDAO = V_visitasDAO.getInstance(ClientSocket.this.getBaseContext());
								// Only visits whose client code no longer equals the stored CNPJ
								// are numbered. That is the case once the client's own number has
								// arrived and the reader has renamed VIS_CLIENTE.
								List<V_visitas> visitasNaBase = visitasDAO.recuperarTodos("VIS_EXPORTADO = 'N' AND VIS_CNPJ <> VIS_CLIENTE AND VIS_SEQUENCIAL = 0", "VIS_ID");
								i = 0;
								contador = visitasNaBase.size();
								while (contador > i) {
									V_visitas visitarecuperado = visitasNaBase.get(i);


									Message msg3 = mMainHandler.obtainMessage();
									msg3.what = 3;
									msg3.obj = "Solicitando Sequencial " + visitarecuperado.getVis_id() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg3);

									if (enviaMensagem("BUSCA_SEQUENCIAL" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + visitarecuperado.getVis_id() + separador + "VISITAS" + separador)) {
										Log.d("Liberou", "BUSCA_SEQUENCIAL VISITAS");
									}
									i++;
								}



								//Visitas que ja tem sequencial sao gravadas no servidor
								visitasNaBase = visitasDAO.recuperarTodos("VIS_EXPORTADO = 'N' AND VIS_SEQUENCIAL > 0", "VIS_SEQUENCIAL");
								i = 0;
								contador = visitasNaBase.size();
								Log.d("LOG", " VISITAS Numero de alterações para transmitir: " + contador);
								while (contador > i) {
									V_visitas visitarecuperado = visitasNaBase.get(i);


									String textocampos = " VIS_SEQUENCIAL,VIS_DATA, VIS_CLIENTE, VIS_VENDEU, VIS_EXPORTADO, VIS_TEXTO," +
											"VIS_DATAHORACHEGADA ";
									String textovalores = "";

									textovalores = textovalores + visitarecuperado.getVis_sequencial();
									textovalores = textovalores + " , " + " '" + textoSql(visitarecuperado.getVis_data()) + "' ";
									textovalores = textovalores + " , " + visitarecuperado.getVis_cliente();
									textovalores = textovalores + " , " + " '" + textoSql(visitarecuperado.getVis_vendeu()) + "' ";
									// VIS_EXPORTADO is sent with its local value, which the query
									// above limits to 'N'.
									textovalores = textovalores + " , " + " '" + textoSql(visitarecuperado.getVis_exportado()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(visitarecuperado.getVis_texto()) + "' ";
									textovalores = textovalores + " , " + " CURRENT_TIMESTAMP ";


									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Alterações de Cliente " + visitarecuperado.getVis_sequencial()+ "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_VISITAS" + separador + "VIS_SEQUENCIAL" + separador + visitarecuperado.getVis_sequencial() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou VISITA ");
									}

									i++;
								}







								// Pedidos ainda sem orcamento, de clientes que ja tem sequencial, solicitam um sequencial
								V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(ClientSocket.this.getBaseContext());
								// Uncancelled orders whose client already has a server code, and
								// which have no estimate number yet, ask for one. The reader then
								// writes the number into the order, its items and its payments.
								List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO = 0 AND (PED_CNPJ_CPF <> PED_CLIENTE) AND PED_CANCELADO = 'N' ", "PED_CODIGO");
								i = 0;
								contador = pedidosNaBase.size();
								while (contador > i) {
									V_pedidos pedidoRecuperado = pedidosNaBase.get(i);


									Message msg3 = mMainHandler.obtainMessage();
									msg3.what = 3;
									msg3.obj = "Solicitando Sequencial " + pedidoRecuperado.getPed_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg3);

									// The kind ORCAMENTOS makes the reader fill PED_ORCAMENTO,
									// DIG_ORCAMENTO and PG_ORCAMENTO for this PED_CODIGO.
									if (enviaMensagem("BUSCA_SEQUENCIAL" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + pedidoRecuperado.getPed_codigo() + separador + "ORCAMENTOS" + separador)) {
										Log.d("Liberou", "BUSCA_SEQUENCIAL ");
									}
									i++;
								}





								// Orders numbered earlier or just now, not yet exported and not
								// cancelled, are uploaded. The reader's OK reply sets
								// PED_EXPORTADO to 'S', which also makes the order eligible for
								// the e-mail step below.
								pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO > 0 AND PED_EXPORTADO = 'N' AND PED_CANCELADO = 'N' ", "PED_ORCAMENTO");
								i = 0;
								contador = pedidosNaBase.size();
								while (contador > i) {
									V_pedidos pedidoRecuperado = pedidosNaBase.get(i);


									String textocampos = "ORC_CODIGO, PED_DTEMISSAO, PED_OBS1, PED_OBS2, PED_OBS3, PED_VENDEDOR, PED_CONDPGTO, PED_EXPORTADO, PED_TOTAL, PED_CNPJ_CPF, PED_NOMECLIENTE," +
											"PED_CANCELADO, PED_DTENVIO, PED_ENVIAEMAIL, PED_EMAILS, PED_ENVIOUEMAIL, PED_CLIENTE, PED_PERCENTUALFRETE, PED_DTCARREGAMENTO, PED_VALORST, PED_FILIAL, PED_ENDERECOMAC, PED_NOMEESTACAO, PED_NROPEDIDOCLIENTE," +
											"PED_NROORDEMCOMPRA,PED_PROPOSTACOMERCIAL,PED_NROITENS, PED_VLRFLEX";
									String textovalores = "";

									// The local PED_ORCAMENTO fills the server's ORC_CODIGO
									// column, the first in the list above.
									textovalores = textovalores + pedidoRecuperado.getPed_orcamento();
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_dtemissao()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_obs1()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_obs2()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_obs3()) + "' ";
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_vendedor();
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_condpgto();
									// PED_EXPORTADO is sent as 'N' regardless of the local value.
									textovalores = textovalores + " , " + " 'N' ";
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_total();
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_cnpj_cpf()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(Rotinas.limpaTexto(pedidoRecuperado.getPed_nomecliente())) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_cancelado()) + "' ";
									// PED_DTENVIO is sent as CURRENT_TIMESTAMP, and
									// PED_DTCARREGAMENTO follows as null.
									textovalores = textovalores + " , " + " CURRENT_TIMESTAMP ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_enviaemail()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(Rotinas.limpaTexto(pedidoRecuperado.getPed_emails())) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_enviouemail()) + "' ";
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_cliente();
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_percentualfrete();
									textovalores = textovalores + " , " + " null ";
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_valorst();
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_filial();
									// PED_ENDERECOMAC and PED_NOMEESTACAO both receive the device
									// serial.
									textovalores = textovalores + " , " + " '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + "' ";
									textovalores = textovalores + " , " + " '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(Rotinas.limpaTexto(pedidoRecuperado.getPed_nropedidocliente())) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(Rotinas.limpaTexto(pedidoRecuperado.getPed_nroordemcompra())) + "' ";
									textovalores = textovalores + " , " + " '" + textoSql(Rotinas.limpaTexto(pedidoRecuperado.getPed_propostacomercial())) + "' ";

									textovalores = textovalores + " , " + pedidoRecuperado.getPed_nroitens();

									// The flex value is sent only while PED_TEMFLEX is 1, and 0
									// otherwise. After the V_flex download, the USAFLEX step
									// zeroes PED_TEMFLEX for orders the server already lists.
									if (pedidoRecuperado.getPed_temflex() == 1) {
										//Utilizou FLEX
										textovalores = textovalores + " , " + pedidoRecuperado.getPed_vlrflex();
									} else {
										textovalores = textovalores + " , 0 ";
									}



									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Pedido " + pedidoRecuperado.getPed_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									// Key column PED_CODIGO and the local order code let the
									// reader mark this exact order exported on the OK reply.
									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_PEDIDOS" + separador + "PED_CODIGO" + separador + pedidoRecuperado.getPed_codigo() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou Pedido ");
									}

									i++;
								}





								V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(ClientSocket.this.getBaseContext());
								// Items are uploaded once their estimate number is positive. The
								// reader moves DIG_ORCAMENTO from -1 to the server number, and the
								// OK reply sets ITE_EXPORTADO to 'S'.
								List<V_pedido_itens> pediteNaBase = pedido_itensDAO.recuperarTodos("DIG_ORCAMENTO > 0 AND ITE_EXPORTADO = 'N' AND ITE_CANCELADO = 0 ", "ID_ITEPEDIDO");
								i = 0;
								contador = pediteNaBase.size();
								while (contador > i) {
									V_pedido_itens pediteRecuperado = pediteNaBase.get(i);


									String textocampos = "ORC_CODIGO, ITE_SEQU, ITE_PRDCODIGO, ITE_BARRA, ITE_QUANTIDADE, ITE_UNITARIO, ITE_ST, " +
											"ITE_SUBTOTAL, ITE_EXPORTADO, ITE_DESCRICAO, ITE_LARGURA, ITE_ALTURA, ITE_MARCO, ITE_OBSERVACAO, ITE_PERCENTUALST," +
											"ITE_DESCONTO, ITE_ACRESCIMO, ITE_PERDESC1," +
											"ITE_PERDESC2, ITE_PERDESC3, ITE_PERDESC4, ITE_DESCONTOACUMULADO, ITE_CUBAGEM, ITE_REFERENCIA, ITE_PERCENTUALCOMISSAO, ITE_PRECOTABELA," +
											"ITE_ESTOQUEATUAL";
									String textovalores = "";


									// DIG_ORCAMENTO fills ORC_CODIGO, tying each item to the
									// server's estimate.
									textovalores = textovalores + pediteRecuperado.getDig_orcamento(); //Agora manda o ORC_CODIGO
									textovalores = textovalores + " , " + pediteRecuperado.getIte_sequ();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_prdcodigo();
									textovalores = textovalores + " , " + " '" + textoSql(pediteRecuperado.getIte_barra()) + "' ";
									textovalores = textovalores + " , " + pediteRecuperado.getIte_quantidade();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_unitario();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_st();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_subtotal();
									textovalores = textovalores + " , " + " '" + textoSql(pediteRecuperado.getIte_exportado()) + "' ";
									// These two text fields double quotes with replaceAll
									// directly, not through textoSql, so a null description or
									// observation throws here instead of becoming "null".
									textovalores = textovalores + " , " + " '" + pediteRecuperado.getIte_descricao().replaceAll("'", "''") + "' ";
									textovalores = textovalores + " , " + pediteRecuperado.getIte_largura();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_altura();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_marco();
									textovalores = textovalores + " , " + " '" + pediteRecuperado.getIte_observacao().replaceAll("'", "''") + "' ";
									textovalores = textovalores + " , " + pediteRecuperado.getIte_percentualst();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_desconto();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_acrescimo();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_perdesc1();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_perdesc2();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_perdesc3();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_perdesc4();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_descontoacumulado();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_cubagem();
									textovalores = textovalores + " , " + " '" + textoSql(pediteRecuperado.getIte_referencia()) + "' ";
									textovalores = textovalores + " , " + pediteRecuperado.getIte_percentualcomissao();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_precotabela();
									textovalores = textovalores + " , " + pediteRecuperado.getIte_estoqueatual();

									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Item " + pediteRecuperado.getIte_sequ() + " do Pedido " + pediteRecuperado.getPed_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									// Keyed by ID_ITEPEDIDO, so the OK reply marks a single item
									// row.
									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_PEDIDO_ITENS" + separador + "ID_ITEPEDIDO" + separador + pediteRecuperado.getId_itepedido() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou PedidoItem ");
									}

									i++;
								}




								// Verifica as condições de pagamento e grava sequencialmente para cada orçamento
								V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(ClientSocket.this.getBaseContext());
								// Payment rows with an estimate number and not yet exported are
								// uploaded, keyed by ID_PGTOPEDIDO. The OK reply sets PG_EXPORTADO
								// to 'S'.
								List<V_pedido_pgto> pedpgtoNaBase = pedido_pgtoDAO.recuperarTodos("PG_ORCAMENTO > 0 AND PG_EXPORTADO = 'N'", "ID_PGTOPEDIDO");
								i = 0;
								contador = pedpgtoNaBase.size();
								while (contador > i) {
									V_pedido_pgto pedpgtoRecuperado = pedpgtoNaBase.get(i);

									String textocampos = "ORC_CODIGO, PG_SEQU, PG_DIAS, PG_VALOR, PG_EXPORTADO, PG_DTVENCTO";
									String textovalores = "";


									textovalores = textovalores + pedpgtoRecuperado.getPg_orcamento(); //Agora manda o ORC_CODIGO
									textovalores = textovalores + " , " + pedpgtoRecuperado.getPg_sequ();
									textovalores = textovalores + " , " + pedpgtoRecuperado.getPg_dias();
									textovalores = textovalores + " , " + pedpgtoRecuperado.getPg_valor();
									textovalores = textovalores + " , " + "'N'";		//PG_EXPORTADO
									// An empty due date is sent as null. Otherwise it goes through
									// Rotinas.formataDataparaGravar, quoted.
									if (pedpgtoRecuperado.getPg_dtvencto().equals("")) {
										textovalores = textovalores + " , " + "null";
									} else {
										textovalores = textovalores + " , " + "'" + Rotinas.formataDataparaGravar(pedpgtoRecuperado.getPg_dtvencto()) + "'";
									}

									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando Pgto " + pedpgtoRecuperado.getPg_sequ() + " do Pedido " + pedpgtoRecuperado.getPed_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									// The target table is V_PEDIDO_PGTO. The reader's echo of it
									// picks the PG_EXPORTADO update.
									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_PEDIDO_PGTO" + separador + "ID_PGTOPEDIDO" + separador + pedpgtoRecuperado.getId_pgtopedido() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Gravou Pgto ");
									}
									i++;
								}






								//Necessário enviar também todos os EMAILS que o vendedor colocou para este orçamento
								pedidosNaBase = pedidosDAO.recuperarTodos("PED_ENVIOUEMAIL = 'N' AND PED_EXPORTADO = 'S' AND PED_ENVIAEMAIL = 'S' AND PED_ORCAMENTO > 0 ", "PED_CODIGO");
								i = 0;
								contador = pedidosNaBase.size();
								while (contador > i) {
									V_pedidos pedidoRecuperado = pedidosNaBase.get(i);


									String textocampos = "ENV_ID, ENV_PEDIDO, ENV_EMAIL, ENV_ENVIADO";
									String textovalores = "";


									// ENV_ID is sent as the expression text
									// GEN_ID(GEN_ENVIAEMAIL,1), not as a number, so the receiving
									// side assigns the id.
									textovalores = textovalores + "GEN_ID(GEN_ENVIAEMAIL,1)";
									textovalores = textovalores + " , " + pedidoRecuperado.getPed_orcamento();
									textovalores = textovalores + " , " + " '" + textoSql(pedidoRecuperado.getPed_emails()) + "' ";
									textovalores = textovalores + " , " + " '" + "N" + "' ";


									Message msg4 = mMainHandler.obtainMessage();
									msg4.what = 3;
									msg4.obj = "Enviando email pedido " + pedidoRecuperado.getPed_codigo() + "...\n [" + (i + 1) + " de " + contador + "]";
									mMainHandler.sendMessage(msg4);


									// Keyed by PED_CODIGO. The reader's OK reply for V_ENVIAEMAIL
									// sets PED_ENVIOUEMAIL to 'S', so the addresses are sent only
									// once.
									if (enviaMensagem("GRAVA_REGISTRO" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + "V_ENVIAEMAIL" + separador + "PED_CODIGO" + separador + pedidoRecuperado.getPed_codigo() + separador + textocampos + separador + textovalores + separador)) {
										Log.d("Liberou", "Envio email");
									}

									i++;
								}



							}



							// Solicita ao servidor as tabelas atualizadas
							continuar = true;


							// Download phase. For each table, the sender sets tabelasolicitada and
							// campostabela, finds the local dig_alteracao, and sends BUSCA. It
							// then waits while the reader inserts or replaces the returned rows. A
							// deuproblemaatualizacao raised by any block skips every later one.
							if (continuar) {


								boolean atualiza_parametrosespeciais = true;
								if (atualiza_parametrosespeciais) {
									// The empty branch skips the request once a local SQL error
									// has been recorded.
									if (deuproblemaatualizacao) {

									} else {
										// Requested first, because later blocks read
										// VALIDAESTOQUE, CALCULAST, USAFLEX and
										// SINCRONIZAFINANCEIRO from this table through
										// recuperaparametro.
										tabelasolicitada = "Parametrosmanuais";
										campostabela = " par_nome ,  par_valor ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;

										ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(ClientSocket.this.getBaseContext());
										// The dig_alteracao of the first row recuperarMaximo
										// returns is sent. An empty result leaves 0.
										List<Parametrosmanuais> itensNaBase = parametrosespeciaisDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Parametrosmanuais registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										// BUSCA carries the serial, table name, column list and
										// dig_alteracao. The reply is a CONT_BUSCA count followed
										// by RET_BUSCA rows for this table.
										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}





								boolean atualiza_parametros = true;
								if (atualiza_parametros) {
									if (deuproblemaatualizacao) {

									} else {
										// The column list is also the column list of the local
										// INSERT, so it must name columns that exist in the local
										// table.
										tabelasolicitada = "V_parametrosvendas";
										campostabela = " par_sequ ,  par_condpgtocadastrada ,  par_filial , " +
												" par_enviaemail ,  par_tabelaprecos ,  par_liberapedidos , " +
												" par_medidaitens ,  par_abaixominimo ,  par_calculafrete , " +
												" par_pedefilial ,  par_datacarregamento ,  par_cadastraenderecos , " +
												" par_obrigaemailpj ,  par_filiaispermitidas ,  par_usabarra , " +
												" par_apenasprodutoslista ,  par_variosdesconto ,  par_versao , " +
												" dig_alteracao ,  par_idempresa ,  par_versaoapk , " +
												" par_sincronizaestoque";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;

										V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_parametrosvendas> itensNaBase = parametrosDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_parametrosvendas registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}




								boolean atualiza_computadoresliberados = true;
								if (atualiza_computadoresliberados) {
									if (deuproblemaatualizacao) {

									} else {

										//Guarda o centro de custo atual para detectar se ele mudou
										String centrocusto = "";
										// The cost center stored before the download is kept for
										// comparison, looked up by the device serial as
										// NOME_COMPUTADOR.
										V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_computadores_liberados> computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + "'", "");
										if (computadores_liberadosNaBase.size() > 0) {
											V_computadores_liberados computadores_liberadosRecuperado = computadores_liberadosNaBase.get(0);
											centrocusto = computadores_liberadosRecuperado.getProdutos_centrocusto();
										}







										tabelasolicitada = "V_computadores_liberados";
										campostabela = " nome_computador ,  mac_computador ,  liberado ,  " +
												"data_liberacao ,  data_acesso ,  vendedores ,  " +
												"filiais ,  usabarra ,  permite_proposta ,  " +
												"dig_alteracao ,  tabelaprecos ,  versaoapk ,  " +
												"produtos_centrocusto";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										// This table is always requested with 0, without a local
										// lookup.
										dig_alteracao = 0;

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}



										//Verificar se o campo produtos centrocusto mudou, caso coloque a opção de outro centro de custo
										//colocar o campo dig_alteracao = 0
										V_computadores_liberadosDAO computadores2_liberadosDAO = V_computadores_liberadosDAO.getInstance(ClientSocket.this.getBaseContext());
										// Read again after the download to get the possibly new
										// cost center for this device.
										List<V_computadores_liberados> computadores2_liberadosNaBase = computadores2_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + "'", "");
										if (computadores2_liberadosNaBase.size() > 0) {
											V_computadores_liberados computadores2_liberadosRecuperado = computadores2_liberadosNaBase.get(0);
											if (computadores2_liberadosRecuperado.getNome_computador().equals(Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()))) {
												Log.d("Vendedores", "parte 2");
												// A different cost center zeroes every product's
												// DIG_ALTERACAO. The Produtos request further down
												// then finds 0 as its dig_alteracao. For example, a
												// change from "A" to "B" sends Produtos with 0
												// instead of the stored value.
												if (!centrocusto.equals(computadores2_liberadosRecuperado.getProdutos_centrocusto())){
													centrocusto = computadores2_liberadosRecuperado.getProdutos_centrocusto();
													SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
													banco.execSQL("UPDATE PRODUTOS SET DIG_ALTERACAO = 0;");
													banco.close();
												}
											}
										}

									}
								}



								boolean atualiza_cidades = true;
								if (atualiza_cidades) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Cidades";
										campostabela = " cid_codigo ,  cid_nome ,  cid_uf ,  cid_cep ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										CidadesDAO cidadesDAO = CidadesDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Cidades> itensNaBase = cidadesDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Cidades registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}



								boolean atualiza_clifor = true;
								if (atualiza_clifor) {
									if (deuproblemaatualizacao) {

									} else {
										// Requested after the client uploads and renumbering
										// above, so the local copies of this run's clients already
										// carry their server codes.
										tabelasolicitada = "Cli_for";
										campostabela = " cli_codigo ,  cli_razao ,  cli_fantasia ,  cli_tppessoa ,  cli_dtregistro , " +
												" cli_fj ,  cli_cpf ,  cli_cnpj ,  cli_rg_insc , " +
												" cli_cdprodutor ,  cli_data_nasci ,  cli_spc ,  cli_dtneg , " +
												" cli_dtreab ,  cli_categoria ,  cli_endereco ,  cli_bairro , " +
												" cli_telefone ,  cli_fax ,  cli_celular ,  cli_enquadramento , " +
												" cli_cidade ,  cli_uf ,  cli_cep ,  cli_email , " +
												" cli_contato ,  cli_fone_contato ,  cli_observacao ,  cli_vlr_limite , " +
												" cli_pto_referencia ,  cli_vendedor ,  cli_digfl ,  cli_desc_esp , " +
												" dig_alteracao ,  cli_condpgto";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Cli_for> itensNaBase = cli_forDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Cli_for registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_condpgto = true;
								if (atualiza_condpgto) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Cond_pgto";
										campostabela = " cpg_codigo ,  cpg_descricao ,  cpg_acrescimo ,  cpg_altacrescimo , " +
												" cpg_primeirovencto ,  cpg_desconto ,  cpg_altdesconto ,  cpg_opcao ,  " +
												"cpg_historico ,  cpg_pedeentrada , " +
												" cpg_qtparcelas ,  cpg_intervalo ,  cpg_mostrar ,  cpg_valorminimo ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Cond_pgtoDAO cond_pgtoDAO = Cond_pgtoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Cond_pgto> itensNaBase = cond_pgtoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Cond_pgto registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}




								boolean atualiza_enquadramentofiscal = true;
								if (atualiza_enquadramentofiscal) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Enquadramentofiscal";
										campostabela = " ef_codigo ,  ef_descricao ,  ef_revendedor , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										EnquadramentofiscalDAO enquadramentofiscalDAO = EnquadramentofiscalDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Enquadramentofiscal> itensNaBase = enquadramentofiscalDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Enquadramentofiscal registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}



								boolean atualiza_filiais = true;
								if (atualiza_filiais) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Filiais";
										campostabela = " fl_codigo ,  fl_descricao ,  fl_cidade ,  fl_endereco ,  " +
												"fl_bairro ,  fl_cep ,  fl_fone ,  fl_cnpj , " +
												" fl_insc_est ,  fl_icms ,  fl_substituicao ,  fl_cumulativo , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										FiliaisDAO filiaisDAO = FiliaisDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Filiais> itensNaBase = filiaisDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Filiais registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}




								boolean atualiza_filtrocondpgto = true;
								if (atualiza_filtrocondpgto) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "V_filtro_condpgto";
										campostabela = " fcpg_filial ,  fcpg_condpgto ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										V_filtro_condpgtoDAO filtro_condpgtoDAO = V_filtro_condpgtoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_filtro_condpgto> itensNaBase = filtro_condpgtoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_filtro_condpgto registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_filtro_produtos_computador = true;
								if (atualiza_filtro_produtos_computador) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "V_filtro_produtos_computador";
										campostabela = " fil_computador ,  fil_sequ ,  fil_filial , " +
												" fil_campo ,  fil_operacao ,  fil_filtro , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										V_filtro_produtos_computadorDAO filtro_produtos_computadorDAO = V_filtro_produtos_computadorDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_filtro_produtos_computador> itensNaBase = filtro_produtos_computadorDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_filtro_produtos_computador registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}

								boolean atualiza_filtro_produtos = true;
								if (atualiza_filtro_produtos) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "V_filtro_produtos";
										campostabela = " fil_sequ ,  fil_filial , " +
												" fil_campo ,  fil_operacao ,  fil_filtro , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										V_filtro_produtosDAO filtro_produtosDAO = V_filtro_produtosDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_filtro_produtos> itensNaBase = filtro_produtosDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_filtro_produtos registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}







								boolean atualiza_grupos = true;
								if (atualiza_grupos) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Grupos";
										campostabela = " gru_codigo ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										GruposDAO gruposDAO = GruposDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Grupos> itensNaBase = gruposDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Grupos registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}






								boolean atualiza_lista_preco = true;
								if (atualiza_lista_preco) {
									if (deuproblemaatualizacao) {

									} else {

										// All rows are zeroed first. Rows the server sends back
										// are rewritten by INSERT OR REPLACE with the server's
										// dig_alteracao, and the delete after the request removes
										// the rest. For example, with local lists 1, 2 and 3 and
										// only 1 and 2 returned with nonzero values, list 3 is
										// deleted.
										SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
										String query = "UPDATE LISTA_PRECO SET DIG_ALTERACAO = 0 ";
										try {
											banco.execSQL(query);
										} catch (Exception e) {
											// A failure here stops all later table requests and
											// shows its message in the final dialog.
											deuproblemaatualizacao = true;
											mensagemerroatualizacao = e.getMessage();
										}






										tabelasolicitada = "Lista_preco";
										campostabela = " lst_codigo ,  lst_descricao ,  dig_alteracao , " +
												" lst_comissao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										// Looked up after the zeroing, so recuperarMaximo sees the
										// zeroed rows when picking the value to send.
										Lista_precoDAO lista_precoDAO = Lista_precoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Lista_preco> itensNaBase = lista_precoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Lista_preco registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}

										// Removes every row still at 0, meaning every row the
										// server did not send back with a nonzero dig_alteracao.
										query = "DELETE FROM LISTA_PRECO WHERE DIG_ALTERACAO = 0 ";
										try {
											// Skipped after a socket error, because an interrupted
											// reply would otherwise delete rows that simply never
											// arrived.
											if (!deuerrosocket) {
												banco.execSQL(query);
											}
										} catch (Exception e) {
											deuproblemaatualizacao = true;
											mensagemerroatualizacao = e.getMessage();
										}

										banco.close();
									}
								}



								boolean atualiza_ncm = true;
								if (atualiza_ncm) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Ncm";
										campostabela = " ncm_codigo ,  ncm_icms ,  ncm_piscofins ,  ncm_ipi , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										NcmDAO ncmDAO = NcmDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Ncm> itensNaBase = ncmDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Ncm registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}



								boolean atualiza_pontoref = true;
								if (atualiza_pontoref) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Pontoref";
										campostabela = " loc_codigo ,  loc_descricao ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										PontorefDAO pontorefDAO = PontorefDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Pontoref> itensNaBase = pontorefDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Pontoref registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_listapreco = true;
								if (atualiza_listapreco) {
									if (deuproblemaatualizacao) {

									} else {

										// Same zero, request and delete cycle as LISTA_PRECO,
										// applied to the price-per-product table.
										SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
										String query = "UPDATE PROD_LISTAPRECO SET DIG_ALTERACAO = 0 ";
										try {
											banco.execSQL(query);
										} catch (Exception e) {
											deuproblemaatualizacao = true;
											mensagemerroatualizacao = e.getMessage();
										}







										tabelasolicitada = "Prod_listapreco";
										campostabela = " lst_codigo ,  lst_produto ,  lst_venda , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Prod_listaprecoDAO prod_listaprecoDAO = Prod_listaprecoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Prod_listapreco> itensNaBase = prod_listaprecoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Prod_listapreco registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}

										// Rows left at 0 were not returned by the server and are
										// removed, unless the socket failed during the reply.
										query = "DELETE FROM PROD_LISTAPRECO WHERE DIG_ALTERACAO = 0 ";
										try {
											if (!deuerrosocket) {
												banco.execSQL(query);
											}
										} catch (Exception e) {
											deuproblemaatualizacao = true;
											mensagemerroatualizacao = e.getMessage();
										}

										banco.close();
									}
								}



								boolean atualiza_produtos = true;
								if (atualiza_produtos) {
									if (deuproblemaatualizacao) {

									} else {
										// Comes after the V_computadores_liberados block, so a
										// cost-center change there has already zeroed the
										// products' dig_alteracao.
										tabelasolicitada = "Produtos";
										campostabela = " prd_codigo ,  prd_descricao ,  prd_origem ,  prd_complemento , " +
												" prd_tipo ,  prd_unidade ,  prd_grupo ,  prd_subgrupo , " +
												" prd_ncm ,  prd_venda ,  prd_avista ,  prd_peso , " +
												" prd_pesoliquido ,  prd_ativo ,  prd_fracionada , " +
												" prd_barra ,  prd_cubico ,  prd_volume ,  prd_referencia , " +
												" dig_alteracao ,  prd_grpacodigo ,  prd_saldos , " +
												" prd_precopromo ,  prd_dtvectopromo";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										ProdutosDAO produtosDAO = ProdutosDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Produtos> itensNaBase = produtosDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Produtos registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_saldos = true;
								if (atualiza_saldos) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Saldos";
										campostabela = " prd_codigo ,  sld_filial ,  sld_quantidade , " +
												" dig_alteracao ,  sld_qtdvendida ,  sld_qtdfutura";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										SaldosDAO saldosDAO = SaldosDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Saldos> itensNaBase = saldosDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Saldos registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}



								boolean atualiza_estoquevendido = false;

								// Sold stock is requested only when the VALIDAESTOQUE parameter is
								// exactly "S".
								if (recuperaparametro("VALIDAESTOQUE").equals("S")) {
									atualiza_estoquevendido = true;
								}

								if (atualiza_estoquevendido) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "V_estoquevendido";
										campostabela = " prd_codigo ,  sld_filial ,  sld_quantidade , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										V_estoquevendidoDAO estoquevendidoDAO = V_estoquevendidoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_estoquevendido> itensNaBase = estoquevendidoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_estoquevendido registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}





								boolean atualiza_subgrupo = true;
								if (atualiza_subgrupo) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Subgrupo";
										campostabela = " gru_codigo ,  sgr_codigo ,  sgr_descricao ,  sgr_descontomaximo ,  " +
												"dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										SubgrupoDAO subgrupoDAO = SubgrupoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Subgrupo> itensNaBase = subgrupoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Subgrupo registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}








								boolean atualiza_tabelaicms = false;
								boolean atualiza_tabelapiscofins = false;
								boolean atualiza_icms = false;
								boolean atualiza_piscofins = false;



								// With CALCULAST = "S", the four tax tables are requested. Any
								// other value, including a missing parameter, deletes their local
								// contents instead.
								if (recuperaparametro("CALCULAST").equals("S")) {
									atualiza_tabelaicms = true;
									atualiza_tabelapiscofins = true;
									atualiza_icms = true;
									atualiza_piscofins = true;

								} else {
									//EXCLUIR AS TABELAS
									SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
									// These deletes run outside any try block, so a failure here
									// is not recorded in deuproblemaatualizacao.
									String query = "DELETE FROM ICMS;";
									banco.execSQL(query);
									query = "DELETE FROM TABELAICMS;";
									banco.execSQL(query);
									query = "DELETE FROM PISCOFINS;";
									banco.execSQL(query);
									query = "DELETE FROM TABELAPISCOFINS;";
									banco.execSQL(query);

									banco.close();

								}


								if (atualiza_icms) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Icms";
										campostabela = " tab_codigo ,  icm_uforigem ,  icm_uf ,  icm_enquadramento ,  icm_cst , " +
												" icm_basecompra ,  icm_icmcompra ,  icm_basevenda ,  icm_icmvenda ,  " +
												"dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										IcmsDAO icmsDAO = IcmsDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Icms> itensNaBase = icmsDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Icms registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								if (atualiza_tabelaicms) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Tabelaicms";
										campostabela = " tab_codigo ,  tab_descricao ,  tab_tipo ,  tab_tributo ,  " +
												"tab_perissqn ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										TabelaicmsDAO tabelaicmsDAO = TabelaicmsDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Tabelaicms> itensNaBase = tabelaicmsDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Tabelaicms registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}



								if (atualiza_piscofins) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Piscofins";
										campostabela = " pis_codigo ,  pis_enquadramento ,  pis_pis ,  pis_pisentrada , " +
												" pis_cstpis ,  pis_cstpisentrada , " +
												" pis_cofins ,  pis_cofinsentrada ,  pis_cstcofins , " +
												" pis_cstcofinsentrada , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										PiscofinsDAO piscofinsDAO = PiscofinsDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Piscofins> itensNaBase = piscofinsDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Piscofins registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								if (atualiza_tabelapiscofins) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Tabelapiscofins";
										campostabela = " pis_codigo ,  pis_descricao ,  pis_tabela , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										TabelapiscofinsDAO tabelapiscofinsDAO = TabelapiscofinsDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Tabelapiscofins> itensNaBase = tabelapiscofinsDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Tabelapiscofins registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_unidades = true;
								if (atualiza_unidades) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Unidades";
										campostabela = " und_codigo ,  und_sigla ,  und_descricao , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										UnidadesDAO unidadesDAO = UnidadesDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Unidades> itensNaBase = unidadesDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Unidades registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}




								boolean atualiza_mvto_pai = false;
								if (atualiza_mvto_pai) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Mvto_pai";
										campostabela = " pai_sequ ,  pai_filial ,  pai_documento ,  pai_modelo , " +
												" pai_serie ,  pai_tipodoc , " +
												" pai_tpoperacao ,  pai_entsai ,  pai_opcao , " +
												" pai_clifor ,  pai_dtemissao , " +
												" pai_totaldoc ,  pai_cancelada , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Mvto_paiDAO mvto_paiDAO = Mvto_paiDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Mvto_pai> itensNaBase = mvto_paiDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Mvto_pai registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_mvto_item = false;
								if (atualiza_mvto_item) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Mvto_item";
										campostabela = " pai_sequ ,  ite_sequ ,  ite_prdcodigo ,  ite_qtde , " +
												" ite_unitario ,  ite_total ,  ite_cancelado , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Mvto_itemDAO mvto_itemDAO = Mvto_itemDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Mvto_item> itensNaBase = mvto_itemDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Mvto_item registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}




								boolean atualiza_flex = true;
								if (atualiza_flex) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "V_flex";
										campostabela = " fle_id ,  fle_valor ,  fle_data ,  " +
												"fle_vendedor ,  fle_pedido ,  fle_obs , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										V_flexDAO flexDAO = V_flexDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_flex> itensNaBase = flexDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_flex registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}

										//Zera a coluna PED_TEMFLEX dos pedidos que ja constam na V_FLEX
										if (recuperaparametro("USAFLEX").equals("S")) {
											SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
											banco.execSQL("UPDATE V_PEDIDOS SET PED_TEMFLEX = 0 WHERE PED_ORCAMENTO IN(SELECT FLE_PEDIDO FROM V_FLEX);");
											banco.close();
										}
									}
								}



								boolean atualiza_vendedores = true;
								if (atualiza_vendedores) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Vendedores";
										campostabela = " ven_codigo ,  ven_nome ,  ven_ativo , " +
												" dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										VendedoresDAO vendedoresDAO = VendedoresDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Vendedores> itensNaBase = vendedoresDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Vendedores registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								boolean atualiza_reenviopedido = true;
								if (atualiza_reenviopedido) {
									if (deuproblemaatualizacao) {

									} else {
										// Requested without a status message. Rows arriving with
										// PROCESSADO = 'N' are replayed by the resend step at the
										// start of the next sync.
										tabelasolicitada = "V_reenviopedido";
										campostabela = " ree_id ,  ped_orcamento ,  dig_alteracao ,  processado";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);

										dig_alteracao = 0;

										V_reenviopedidoDAO reenviopedidoDAO = V_reenviopedidoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<V_reenviopedido> itensNaBase = reenviopedidoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											V_reenviopedido registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}
									}
								}


								// Unless SINCRONIZAFINANCEIRO is exactly "S", both receivables
								// tables are emptied.
								if (recuperaparametro("SINCRONIZAFINANCEIRO").equals("S")) {
									//mantem os dados do financeiro
								} else {
									//limpa
									SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
									String query = "DELETE FROM CONTASRE;";
									banco.execSQL(query);
									query = "DELETE FROM CONTASRE_EXCLUSAO;";
									banco.execSQL(query);
									banco.close();
								}

								boolean atualiza_contasre = false;
								if (atualiza_contasre) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Contasre";
										campostabela = " rec_sequ ,  fla_filial ,  rec_ordem ,  rec_totparc ,  rec_clifor , " +
												" rec_observacao ,  rec_dtlancto ,  rec_dtvencto ,  rec_valor ,  rec_liquido , " +
												" dig_alteracao ,  rec_opcao ,  rec_letra";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										ContasreDAO contasreDAO = ContasreDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Contasre> itensNaBase = contasreDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Contasre registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}

										//Remove da CONTASRE_EXCLUSAO os titulos que constam na CONTASRE
										SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
										String query = "DELETE FROM CONTASRE_EXCLUSAO WHERE REC_SEQU IN(SELECT REC_SEQU FROM CONTASRE);";

										banco.execSQL(query);
										banco.close();
									}
								}





								if (atualiza_contasre) {
									if (deuproblemaatualizacao) {

									} else {
										tabelasolicitada = "Contasre_exclusao";
										campostabela = " rec_sequ ,  dig_alteracao";
										Log.d("ENVIA", "Pedir " + tabelasolicitada);
										msg = mMainHandler.obtainMessage();
										msg.what = 3;
										msg.obj = "Solicitando " + tabelasolicitada + "...";
										mMainHandler.sendMessage(msg);

										dig_alteracao = 0;


										Contasre_exclusaoDAO contasre_excluidoDAO = Contasre_exclusaoDAO.getInstance(ClientSocket.this.getBaseContext());
										List<Contasre_exclusao> itensNaBase = contasre_excluidoDAO.recuperarMaximo();
										if (!itensNaBase.isEmpty()) {
											Contasre_exclusao registroRecuperada = itensNaBase.get(0);
											dig_alteracao = registroRecuperada.getDig_alteracao();
										}

										if (enviaMensagem("BUSCA" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador + tabelasolicitada + separador + campostabela + separador + dig_alteracao)) {
											Log.d("Retornou", "Recebeu " + tabelasolicitada);
										}

										//Apaga da CONTASRE os titulos que foram excluidos
										SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
										String query = "DELETE FROM CONTASRE WHERE REC_SEQU IN(SELECT REC_SEQU FROM CONTASRE_EXCLUSAO);";
										banco.execSQL(query);
										banco.close();
									}
								}



							}






							if (!telaanterior.equals("AcessoSistema")) {
								//Verifica se esta configurado para mandar carga no servidor

								Boolean enviainformacao = false;

								if (settings.getString("EnviaAoAtualizar", "N").equals("S")) { enviainformacao = true;  }


								if (enviainformacao) {
									Log.d("SERVIÇO", "Verificar se tem carga que precisa de sequencial");
								}

							}



						}
					}

					// Raised before sending 9999, so the reader treats the 9999 reply as the end
					// of the whole sync.
					envioufinalizador = true;

					// The closing 9999 is not sent after a socket failure. The error dialog from
					// that failure closes the screen instead.
					if (!deuerrosocket) {
						if (enviaMensagem("9999" + separador + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE),getApplicationContext()) + separador )) {
							Log.d("Retornou", "Finalizacao OK");
						}
					}




					//Verifica se a versao deve atualizar
					if (precisaatualizar) {


						Log.d("ATUALIZAR", "EXECUTAR ATUALIZACAO");

						// Cleared after the 9999 exchange, so a later 9999 line is not read as
						// completion while the update dialog is showing.
						envioufinalizador = false;

						// The update dialog's Confirma downloads the package named after
						// versaoservidor.
						Message msg2 = mMainHandler.obtainMessage();
						msg2.what = 2;
						Bundle b1 = new Bundle();

						b1.putString("titulo", "Necessário atualização do aplicativo");
						b1.putString("textomensagem", "Foi detectada uma nova versão do aplicativo. Será executado o download da nova versão, e executada de forma automática. Clique em Confirma e aguarde. \n \n \n");
						b1.putInt("icone", R.drawable.info);
						b1.putString("comandoexecutar", "atualizarapk");
						b1.putString("versaobaixar", versaoservidor);


						msg2.setData(b1);
						mMainHandler.sendMessage(msg2);


					}



				}



			} catch (UnknownHostException e1) {
				// The address could not be resolved. The dialog's Confirma calls encerraSocket,
				// which retries on the secondary address if one is still pending.
				e1.printStackTrace();
				deuerrosocket = true;

				Log.d("SOCKET","ERROSOCKET2:");
				Message msg2 = mMainHandler.obtainMessage();
				msg2.what = 2;
				Bundle b = new Bundle();


				b.putString("titulo", "Problemas com a Conexão.");
				b.putString("textomensagem", "A Conexão com o servidor foi interrompida.(4) \n \n \nA mensagem de erro é: " + e1.getMessage());
				b.putInt("icone", R.drawable.ic_launcher);
				b.putString("comandoexecutar", "encerrarSocket");

				msg2.setData(b);
				mMainHandler.sendMessage(msg2);

				Log.e("Socket Erro1", e1.getMessage());

			} catch (IOException e1) {
				// Covers refused or timed-out connects and stream failures. tentarnovamente is
				// still true only if no connection succeeded and a secondary address exists, which
				// picks between the two texts.
				deuerrosocket = true;
				Log.d("SOCKET","ERROSOCKET3:");
				e1.printStackTrace();
				Message msg2 = mMainHandler.obtainMessage();
				msg2.what = 2;
				Bundle b = new Bundle();


				b.putString("titulo", "Sem conexão ao servidor.");
				if (!tentarnovamente) {
					b.putString("textomensagem", "Verifique a configuração de conexão, ou sua conexão com a internet. \n \n \nA mensagem de erro é: " + e1.getMessage());
				} else {
					b.putString("textomensagem", "Será executado mais uma tentativa de conexão, agora no outro endereço " + SERVER_IP2 + ". \n \n \nA mensagem de erro é: " + e1.getMessage());
				}
				b.putInt("icone", R.drawable.ic_launcher);
				b.putString("comandoexecutar", "encerrarSocket");

				msg2.setData(b);
				mMainHandler.sendMessage(msg2);

				Log.e("Socket", e1.getMessage());
			}
		}

	}

	/**
	 * Accepts only names made of letters, digits and underscores that do not start with a digit,
	 * because the column name is placed unquoted into the UPDATE. For example, "PED_CODIGO"
	 * passes, while "PED CODIGO" or a null name throws IllegalArgumentException.
	 */
	private static String identificadorColuna(String nome) {
		String coluna = nome == null ? "" : nome.trim();
		if (!coluna.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("Coluna inválida: " + nome);
		}
		return coluna;
	}

	/**
	 * Reader side of the sync. It decodes each line, splits it on the separator, and acts on its
	 * first field: RET_AUT, RET_BUSCA, CONT_BUSCA, RET_BUSCA_SEQUENCIAL, RET_GRAVA_REGISTRO or
	 * 9999. It writes to the database and releases the waiting sender through recebeutudo.
	 */
	class EntradaThread implements Runnable {

		@Override
		public void run() {
			// One connection serves the whole loop. It is closed on end of stream, on read failure
			// and during the permission wipe, and RET_GRAVA_REGISTRO reopens it when needed.
			SQLiteDatabase banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
			String serverUpdateMessage = null;
			int contadorRecebimento =  0;
			int numeroRegistros =  0;
			BufferedReader in = null;
			try {
				// Waits in 100 ms steps until a socket exists. The sender assigns the socket
				// before connecting.
				while (socket == null)  {
					Thread.sleep(100);
				} 
				in  = new BufferedReader(new InputStreamReader(socket.getInputStream(),"ISO-8859-1"));
			} catch (IOException e) {
				deuerrosocket = true;
				Log.d("SOCKET", "ERROSOCKET4:");
				e.printStackTrace();
			} catch (InterruptedException e) {
				Log.d("SOCKET", "ERROSOCKET5:");
				deuerrosocket = true;
				e.printStackTrace();
			}
			try {
				while (true) {
					// Blocks until a full line arrives. Closing the socket from encerraSocket
					// makes this call throw.
					serverUpdateMessage = in.readLine();
					// Null means the server closed the stream. The loop ends and the database is
					// closed, and the sender's wait ends because this thread stops.
					if (serverUpdateMessage == null) {
						deuerrosocket = true;
						banco.close();
						break;
					} else {
						
						if (criptografar) {
							try {
								// A line that fails to decipher is skipped entirely, with no flag
								// raised.
								serverUpdateMessage=SimpleCrypto.decipher(chavecriptografia, serverUpdateMessage.trim());
							} catch (Exception e) {
								e.printStackTrace();
								continue;
							}
						}
						
						String[] resultados;
						// String.split drops trailing empty fields, so a line ending with the
						// separator has no empty last element.
						resultados = serverUpdateMessage.split(separador);

						// Field 1 is "N" to refuse access, with field 2 holding the server's
						// explanation. Any other value means access is allowed, and field 2 then
						// holds the server version.
						if(resultados[0].equals("RET_AUT")) {
							if(resultados[1].equals("N")) {
								sempermissao = true;
								recebeutudo = true;
								Message msg3 = mMainHandler.obtainMessage();
								msg3.what = 3;
								msg3.obj = "SEM PERMISSAO DE ACESSO!";
								mMainHandler.sendMessage(msg3);
							    Message msg2 = mMainHandler.obtainMessage();
                                msg2.what = 2;
                                Bundle b =  new Bundle();
                                b.putString("titulo", "Sem permissão para atualizar dados");
                                // The dialog shows the server's own text. Confirming it goes
                                // through encerraSocket.
                                b.putString("textomensagem", resultados[2] );
                                b.putInt("icone", R.drawable.ic_launcher);
                                b.putString("comandoexecutar", "encerrarSocket");
                                msg2.setData(b);
                                mMainHandler.sendMessage(msg2);
							} else {
								// Compared as plain strings when both are non-empty. Installed
								// "2.1" against server "2.2" sets the flag; "2.1" against "2.1"
								// clears it.
								versaoservidor = resultados[2];
								if ((versaoapk.equals("") == false) && (versaoservidor.equals("") == false)) {
									if (versaoapk.equals(versaoservidor) == false) { //Servidor e cliente estão em versões diferentes.
										Log.d("ATUALIZAR", "PRECISA ATUALIZAR VERSÃO. Servidor:"+versaoservidor+ " - Cliente: "+versaoapk);
										precisaatualizar = true;
									} else {
										precisaatualizar = false;
									}
								}
							}
						}
						
						// Rows for any table other than the one the sender last requested are
						// ignored and not counted.
						if(resultados[0].equals("RET_BUSCA") && tabelasolicitada.equals(resultados[1].trim())) {
							contadorRecebimento++;
							// Field 2 is the row's position and must equal the running count. For
							// example, after CONT_BUSCA 3, rows numbered 1, 2, 3 are accepted and
							// 3 completes the table. If row 2 is missing, the next row, numbered
							// 3, meets a count of 2 and takes the error branch.
							if(contadorRecebimento==Integer.parseInt(resultados[2])) {
								// Mostra o progresso
								Message msg4 = mMainHandler.obtainMessage();
                                // Reports progress as the count received against the CONT_BUSCA
                                // total, labeled with the table name.
                                msg4.what = 4;
                                Bundle b1 = new Bundle();
								b1.putInt("contadorregistros", contadorRecebimento);
								b1.putInt("totalregistros", numeroRegistros);
								b1.putString("Tabela", tabelasolicitada);
								msg4.setData(b1);
								mMainHandler.sendMessage(msg4);
								// Fim do progresso
								Object[] valores = valoresSql(resultados[3]);
								// The table and column list come from the sender's own fields,
								// while every value from the line is bound as a parameter. For
								// example, Grupos with " gru_codigo ,  dig_alteracao" and "5, 17"
								// runs INSERT OR REPLACE INTO Grupos(...) VALUES(?,?) with "5" and
								// "17".
								String sql="INSERT OR REPLACE INTO "+tabelasolicitada+"("+campostabela+") VALUES("+TextUtils.join(",", Collections.nCopies(valores.length, "?"))+");";
								// The number of parsed values must match the column list, or
								// SQLite rejects the statement.
								banco.execSQL(sql, valores);

								// Reaching the announced total releases the sender. A table whose
								// CONT_BUSCA total is 0 gets no RET_BUSCA, so this branch does not
								// run for it.
								if(numeroRegistros == contadorRecebimento ) {
									Message msg3 = mMainHandler.obtainMessage();
                                    msg3.what = 3;
									msg3.obj = "Concluiu Recebimento de "+tabelasolicitada+"!";
									mMainHandler.sendMessage(msg3);
									recebeutudo = true;
									// Mostra o progresso
                                    msg4 = mMainHandler.obtainMessage();
                                    msg4.what = 4;
                                    Bundle b2 = new Bundle();
									// A count of 0 of 0 tells the handler to clear the label and
									// reset the bar.
									b2.putInt("contadorregistros", 0);
									b2.putInt("totalregistros", 0);
									b2.putString("Tabela", "");
									msg4.setData(b2);
									mMainHandler.sendMessage(msg4);
									// Fim do progresso
								}
							} else {
								// An out-of-order row aborts: it flags a socket error, releases
								// the sender and offers encerraSocket.
								Message msg3 = mMainHandler.obtainMessage();
                                msg3.what = 3;
								msg3.obj = "Problemas com a atualização!";
								mMainHandler.sendMessage(msg3);
							    Message msg2 = mMainHandler.obtainMessage();
                                msg2.what = 2;
                                Bundle b =  new Bundle();
                                b.putString("titulo", "Problemas com a atualizaçãoo");
                                b.putString("textomensagem", "Problemas com a atualização!" );
                                b.putInt("icone", R.drawable.ic_launcher);
                                b.putString("comandoexecutar", "encerrarSocket");
                                msg2.setData(b);
                                mMainHandler.sendMessage(msg2);
								Log.d("SOCKET", "ERROSOCKET6:");
								deuerrosocket = true;
								recebeutudo = true;
							}
						}
						// Must arrive before the table's rows. It sets the total and restarts the
						// count from 0.
						if(resultados[0].equals("CONT_BUSCA")) {
							numeroRegistros = Integer.parseInt(resultados[2]);
							contadorRecebimento = 0;
							Log.d("Socket", "Número de Registros: "+resultados[2]);
						}
						// Field 1 is the local key, field 2 the server number, and field 3 the
						// kind of record, which picks the tables to update.
						if(resultados[0].equals("RET_BUSCA_SEQUENCIAL")) {
							SQLiteDatabase bancosequorcamento;
							SQLiteDatabase bancosequcliente;
							// Only rows still unnumbered for this PED_CODIGO are changed
							// (PED_ORCAMENTO 0, items at -1, payments at 0), so a repeated reply
							// cannot renumber them. For example, local order 15 with server number
							// 3021 moves all three into the upload loops.
							if(resultados[3].equals("ORCAMENTOS")) { //Ocorreu sequenciamento de orçamento
								bancosequorcamento=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequorcamento.execSQL("UPDATE V_PEDIDOS SET PED_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND PED_ORCAMENTO = 0", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.execSQL("UPDATE V_PEDIDO_ITENS SET DIG_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND DIG_ORCAMENTO = -1", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.execSQL("UPDATE V_PEDIDO_PGTO SET PG_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND PG_ORCAMENTO = 0 ", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.close();
							}
							if(resultados[3].equals("CLIENTE")) { //Ocorreu sequenciamento de clientes
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								// Any existing client already holding the new code is deleted
								// first, so the rename cannot leave two rows with the same code.
								// The code is then replaced in the client, its orders, visits and
								// change records.
								bancosequcliente.execSQL("DELETE FROM CLI_FOR WHERE CLI_CODIGO = ?; ", new Object[]{resultados[2]});
								bancosequcliente.execSQL("UPDATE CLI_FOR SET CLI_CODIGO = ? WHERE CLI_CODIGO = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_PEDIDOS SET PED_CLIENTE = ? WHERE PED_CLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_CLIENTE = ? WHERE VIS_CLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_CODCLIENTE = ? " +
										"WHERE ALT_CODCLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
							// The returned number becomes ALT_ID for the row with this ALT_SEQU,
							// which moves it into the upload loop.
							if(resultados[3].equals("ALTERACLIENTE")) { //Ocorreu sequenciamento de alterações de clientes
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_ID = ? " +
										"WHERE ALT_SEQU = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
							// The returned number becomes VIS_SEQUENCIAL for this VIS_ID, which
							// makes the visit eligible for upload.
							if(resultados[3].equals("VISITAS")) { //Ocorreu sequenciamento de visitas
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_SEQUENCIAL = ? " +
										"WHERE VIS_ID = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
						}
						// Field 1 must be "OK". Field 2 names the uploaded table, field 3 the key
						// column, and field 4 the key value of the local row to mark as sent.
						if(resultados[0].equals("RET_GRAVA_REGISTRO")) {
							Log.d("LOG", "retorno de gravação de registro");
							if(resultados[1].equals("OK")) {
							    String query="";
								// The connection may have been closed by the permission wipe, so
								// it is reopened before writing.
								if (!banco.isOpen()) {
									banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								}
								if(resultados[2].equals("V_PEDIDOS")) {
									// Only the column name is spliced in, after
									// identificadorColuna checks it. The key value is bound as a
									// parameter.
									query ="UPDATE V_PEDIDOS SET PED_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
								if(resultados[2].equals("V_PEDIDO_ITENS")) {
									query ="UPDATE V_PEDIDO_ITENS SET ITE_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
                                if(resultados[2].equals("V_PEDIDO_PGTO")) {
									query ="UPDATE V_PEDIDO_PGTO SET PG_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
								if(resultados[2].equals("CLI_FOR")) {
                                    // codvendedor is taken from the first row recuperarMaximo
                                    // returns, not from a lookup of the client named in field 4.
                                    Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getApplicationContext());
                                    Integer sequencialalteracao = 0;
                                    Integer codvendedor = 0;
                                    List<Cli_for> listaclienterecuperar=cli_forDAO.recuperarMaximo();
                                    if (listaclienterecuperar.size() > 0) {
                                        Cli_for clienterecuperado = listaclienterecuperar.get(0);
                                        sequencialalteracao = clienterecuperado.getDig_alteracao();
                                        codvendedor = clienterecuperado.getCli_vendedor();
                                    }
									// DIG_ALTERACAO 0 takes the client out of the -1 selection, so
									// it is not uploaded again.
									query ="UPDATE CLI_FOR SET DIG_ALTERACAO = 0 WHERE "+identificadorColuna(resultados[3])+" = ?";
									Log.d("LOG","Retornou: Query: "+query);
									banco.execSQL(query, new Object[]{resultados[4]});

									// Registra também o vínculo cliente/vendedor
									query = "INSERT OR REPLACE INTO CLIFOR_VEND(CLI_CODIGO, VEN_CODIGO, DIG_ALTERACAO)VALUES(?,?,0)";
									// Records the client-seller link with DIG_ALTERACAO 0,
									// replacing any row with the same key.
									Log.d("LOG","Retornou: Query: "+query);
									banco.execSQL(query, new Object[]{resultados[4], codvendedor});
								}
								// The e-mail upload is keyed by PED_CODIGO, so the order itself is
								// marked as having sent its e-mail.
								if(resultados[2].equals("V_ENVIAEMAIL")) {
									query ="UPDATE V_PEDIDOS SET PED_ENVIOUEMAIL = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
                                if(resultados[2].equals("V_ALTERACLIENTE")) {
                                    query ="UPDATE V_ALTERACLIENTE SET ALT_ENVIADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?";
                                    banco.execSQL(query, new Object[]{resultados[4]});
                                }
								if (resultados[2].equals("V_VISITAS")) {
									query ="UPDATE V_VISITAS SET VIS_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?";
									banco.execSQL(query, new Object[]{resultados[4]});
								}
							}
						}


						// Any 9999 line releases the sender while access is allowed. It is treated
						// as the end of the sync only after the sender has raised
						// envioufinalizador and no package update is pending.
						if(serverUpdateMessage.startsWith("9999") && sempermissao == false) {
							recebeutudo = true;
							if (envioufinalizador) {
								if (precisaatualizar == false) {
									if (deuproblemaatualizacao == false) {
										// The date and atualizacaoOK = "S" are stored only when no
										// local SQL error was recorded.
										SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
										SharedPreferences.Editor editor = settings.edit();
										editor.putString("data_atualizacao",Rotinas.getCurrentDate());
										editor.putString("atualizacaoOK","S");
										// Commit the edits!
										editor.commit();
									}

									// Mostra mensagem de fim
									Message msg3 = mMainHandler.obtainMessage();
	                                msg3.what = 3;
									msg3.obj = "Atualização Concluída com Sucesso!";
									mMainHandler.sendMessage(msg3);
								    Message msg2 = mMainHandler.obtainMessage();
	                                msg2.what = 2;
	                                Bundle b =  new Bundle();
	                                // The closing dialog reports a failure and its message when
	                                // deuproblemaatualizacao is set. Its Confirma finishes the
	                                // screen, because tentarnovamente is already false after
	                                // connecting.
	                                if (deuproblemaatualizacao) {
	                                    b.putString("titulo", "Atualização Concluída com Falha");
	                                    b.putString("textomensagem", "A atualização não foi concluída.\nO erro é: "+ mensagemerroatualizacao);
	                                } else {
	                                    b.putString("titulo", "Atualização Concluída com Sucesso");
	                                    b.putString("textomensagem", "A atualização dos dados foi concluída com sucesso!");
	                                }
	                                b.putInt("icone", R.drawable.ic_launcher);
	                                b.putString("comandoexecutar", "encerrarSocket");
	                                msg2.setData(b);
	                                mMainHandler.sendMessage(msg2);
								}
							}
						}
						// Without permission, and with no update pending, the downloaded tables
						// are emptied right after the RET_AUT refusal.
						if (sempermissao) { //Apaga os dados da base
							if (precisaatualizar == false && resultados[0].equals("RET_AUT")) {
								Log.d("ATUALIZAR", "Vai precisar apagar tudo");
								// Closed and reopened so the deletes run on a fresh read-write
								// connection.
								banco.close();
								banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								banco.execSQL("DELETE FROM V_computadores_liberados");
								banco.execSQL("DELETE FROM cidades");
								// Clients whose code still equals their CPF or CNPJ are kept.
								// Every other client row is deleted.
								banco.execSQL("DELETE FROM Cli_for WHERE CLI_CODIGO NOT IN(select cli_codigo from cli_for where (cli_codigo = cli_cpf or cli_codigo = cli_cnpj))");
								banco.execSQL("DELETE FROM Cond_pgto");
								banco.execSQL("DELETE FROM Enquadramentofiscal");
								banco.execSQL("DELETE FROM Filiais");
								banco.execSQL("DELETE FROM V_Filtro_condpgto");
								banco.execSQL("DELETE FROM V_Filtro_produtos_computador");
								banco.execSQL("DELETE FROM V_Filtro_produtos");
								banco.execSQL("DELETE FROM Grupos");
								banco.execSQL("DELETE FROM Lista_preco");
								banco.execSQL("DELETE FROM Ncm");
								banco.execSQL("DELETE FROM Pontoref");
								banco.execSQL("DELETE FROM Prod_listapreco");
								banco.execSQL("DELETE FROM Produtos");
								banco.execSQL("DELETE FROM Saldos");
								banco.execSQL("DELETE FROM V_estoquevendido");
								banco.execSQL("DELETE FROM Subgrupo");
								banco.execSQL("DELETE FROM Icms");
								banco.execSQL("DELETE FROM tabelaicms");
								banco.execSQL("DELETE FROM Piscofins");
								banco.execSQL("DELETE FROM Tabelapiscofins");
								banco.execSQL("DELETE FROM Unidades");
								banco.execSQL("DELETE FROM V_flex");
								banco.execSQL("DELETE FROM Mvto_pai");
								banco.execSQL("DELETE FROM Mvto_item");
								banco.execSQL("DELETE FROM Vendedores");
								banco.execSQL("DELETE FROM V_reenviopedido");
								banco.execSQL("DELETE FROM Contasre");
								banco.execSQL("DELETE FROM Contasre_exclusao");
								banco.close();
							}
						}
					}
				}
			} catch (IOException ex) {
				// A read failure, including one caused by encerraSocket closing the socket, flags
				// the error and releases the sender. The thread then ends.
				Log.d("SOCKET", "ERROSOCKET7:");
				deuerrosocket = true;
				recebeutudo = true;
				banco.close();
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Downloads the new package on a background thread and hands it to the system installer.
	 * setContext must be called before execute, because the install intent is started with that
	 * context.
	 */
	public class UpdateApp extends AsyncTask<String,Void,Void>{
		private Context context;
		/**
		 * The caller passes the application context.
		 */
		public void setContext(Context contextf){
			context = contextf;
		}
		@Override
		protected Void doInBackground(String... arg0) {
			HttpURLConnection c = null;
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// The single argument is the full package URL built in mensagemConfirmacao.
				URL url = new URL(arg0[0]);
				c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();
				// Fixed download folder on external storage. Any earlier update.apk there is
				// deleted before writing.
				String PATH = "/mnt/sdcard/Download/";
				File file = new File(PATH);
				file.mkdirs();
				File outputFile = new File(file, "update.apk");
				if(outputFile.exists()){
					outputFile.delete();
				}
				fos = new FileOutputStream(outputFile);
				is = c.getInputStream();
				// getContentLength returns -1 when the server sends no length, which then becomes
				// the bar's maximum.
				progressBar2.setMax(c.getContentLength());
				progressBar2.setProgress(0);
				byte[] buffer = new byte[1024];
				int len1 = 0;
				int tamanhobaixado = 0;
				// Copies in 1024-byte chunks, advancing the bar by the bytes written so far.
				while ((len1 = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len1);
					tamanhobaixado += len1;
					progressBar2.setProgress(tamanhobaixado);
				}
				fos.close();
				is.close(); 
                // FLAG_ACTIVITY_NEW_TASK is required because the installer is started from a
                // non-Activity context.
                Intent intent = new Intent(Intent.ACTION_VIEW);  
                intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/Download/update.apk")), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // After handing off to the installer, the screen closes and the process is killed,
                // so no later code in this task runs.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

			} catch (Exception e) {
				// Any failure, including a bad URL, a storage error or an install start failure,
				// becomes a dialog whose Confirma calls encerraSocket.
				String msgerro;
				msgerro = e.getMessage();
				Log.e("UpdateAPP", "Update error! " + msgerro);
                Message msg2 = mMainHandler.obtainMessage();
                msg2.what = 2;
                Bundle b =  new Bundle();
                b.putString("titulo", "Erro na atualização");
                b.putString("textomensagem", "Ocorreu um erro na atualização. Informe este erro para análise:\n\n"+msgerro);
                b.putInt("icone",R.drawable.exclamation_icon);
                b.putString("comandoexecutar", "encerrarSocket");
                msg2.setData(b);
                mMainHandler.sendMessage(msg2);
			} finally {
				// The streams are closed again here. Closing an already closed FileOutputStream or
				// InputStream has no effect, so the success path is unaffected.
				try { if (fos != null) fos.close(); } catch (IOException e) { e.printStackTrace(); }
				try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
				if (c != null) c.disconnect();
			}
			return null;
		}
	}
}
