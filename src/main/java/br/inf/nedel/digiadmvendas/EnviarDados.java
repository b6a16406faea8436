/*
 * Runs as an Android background service that keeps a local SQLite database in step with a remote
 * server over a TCP socket, using a line-based text protocol whose fields are separated by the STX
 * character. A PrincipalThread loop wakes every 30 seconds. When the network is up and no session
 * is running, it starts a ClientThread. The ClientThread connects, authenticates and uploads
 * locally created customers, customer changes, visits, orders, order items, payments and e-mail
 * requests. It then asks for each reference table row by row, keyed on dig_alteracao. An
 * EntradaThread reads every server line on the same socket, writes received rows and
 * server-assigned codes into the database, and sets recebeutudo, which releases the blocked
 * enviaMensagem so requests go out one at a time. The threads share state only through instance
 * and static fields such as socketServico, tabelasolicitada, campostabela and the status flags,
 * and they report progress through SharedPreferences keys.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Started service whose work runs in three cooperating threads: the PrincipalThread timer loop,
 * the ClientThread sender and the EntradaThread reader. onCreate starts the loop. onStartCommand,
 * onStop and onDestroy only adjust the counter and flags that the loop reads.
 */
public class EnviarDados extends Service implements Runnable {
	
	/**
	 * Primary server port, static and so shared by every thread. Each session overwrites it from
	 * the conexao_Porta preference. On failover, encerraSocket replaces it with SERVERPORT2, so
	 * the 21111 initializer only matters before the first session.
	 */
	public static int SERVERPORT = 21111;

	/**
	 * Primary server address, set through setServerName from the conexao_Endereco preference at
	 * the start of each session and replaced by SERVER_IP2 during failover.
	 */
	public static String SERVER_IP = "";
	/**
	 * Secondary port and address, read from the conexao_Porta2 and conexao_Endereco2 preferences.
	 * A blank SERVER_IP2 turns off the single retry that encerraSocket would otherwise make.
	 */
	public static int SERVERPORT2 = 0;
	public static String SERVER_IP2 = "";


	/**
	 * Keeps the PrincipalThread loop running. onStartCommand and reiniciarServico set it. onStop,
	 * onDestroy and the loop itself clear it once count passes 2. The loop only sees a change at
	 * its next while test, so a clear made during the 30-second sleep takes effect after that
	 * sleep.
	 */
	private boolean ativo;
	/**
	 * Number of passes the PrincipalThread loop has made. It is reset to 0 by onStartCommand and
	 * at the start of every PrincipalThread, and the loop stops when it exceeds 2.
	 */
	protected int count;
	private static final String CATEGORIA = "SERVIÇO";

	Thread EnviarDados_2;
	/**
	 * Handle to the current PrincipalThread, kept so that reiniciarServico can interrupt it and
	 * put a new one in its place.
	 */
	Thread principalThreadServico;

	// Separador de campos do protocolo (caractere STX)
	char caracter = 2;
	/**
	 * Built once from the STX character. It joins outgoing fields and is also the pattern given to
	 * String.split in the reader. STX is not a regular-expression metacharacter, so split treats
	 * it as a literal single-character delimiter.
	 */
	String separador = new StringBuilder().append(caracter).toString() ;


	/**
	 * Returning null means no client can bind. The service is only ever used in its started form.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/**
	 * Runs once per service instance, before any onStartCommand, so the sync loop begins as soon
	 * as the service is created, whether or not a start command follows.
	 */
	@Override
	public void onCreate() {

		Log.i("SERVIÇO","Criou");
		IniciaSincronizacaodeDados();
	}


	/**
	 * Resetting count to 0 and setting ativo while a loop is already running gives that loop three
	 * more 30-second passes. Repeated start commands therefore keep the current PrincipalThread
	 * alive instead of starting a second one.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		count = 0;
		ativo = true;


		if(!temservicorodando){
			EnviarDados_2 = new Thread(this,"EnviarDados");
			EnviarDados_2.start();
		}


		return super.onStartCommand(intent, flags, startId);

	}
	@Override
	public void run() {
	}

	/**
	 * Service declares no onStop callback, so this runs only when something calls it directly. It
	 * does the same cleanup as onDestroy: it marks RodouServico as N and lets the loop end at its
	 * next check.
	 */
	public void onStop() {
		SharedPreferences preferences = getSharedPreferences(Rotinas.getPrefsName(),MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RodouServico", "N");
        editor.commit();
        
		// Clearing ativo does not touch a ClientThread session that is already running; only the
		// timer loop stops.
		ativo = false;
		Log.i("SERVIÇO", "OnStop Serviço");
	}

	/**
	 * Neither the socket nor the worker threads are closed here. A session in progress keeps
	 * running until its own socket work ends, and the loop stops only after its current sleep.
	 */
	@Override
	public void onDestroy() {
		SharedPreferences preferences = getSharedPreferences(Rotinas.getPrefsName(),MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RodouServico", "N");
        editor.commit();
		ativo = false;
		Log.i("SERVIÇO", "Parou serviço");
	}

	//////Conexão socket
		    
	private Socket socketServico;
	/**
	 * These handles are replaced for each session by PrincipalThread and by the failover branch of
	 * encerraSocket, and encerraSocket nulls them when it gives up.
	 */
	Thread clientThreadServico;
	Thread entradaThreadServico;
	BufferedReader inServico;
	
	/**
	 * Rebuilt around the socket's output stream on every enviaMensagem call rather than kept
	 * across messages.
	 */
	BufferedWriter outServico;
	/**
	 * Set to true just before a session's ClientThread starts, and cleared only by the final
	 * branch of encerraSocket or by the reader's IOException handler. While it is true,
	 * PrincipalThread will not open another session.
	 */
	private boolean estarodando = false;
	
	/**
	 * Server version taken from field 2 of an accepted RET_AUT line and compared with versaoapk to
	 * decide precisaatualizar.
	 */
	private String versaoservidor = "";
	
	// Criptografia
	String chavecriptografia = "00351329";
	/**
	 * When true, every outgoing line is enciphered and every incoming line deciphered with
	 * SimpleCrypto and chavecriptografia, so both ends must agree on the setting. When false, the
	 * protocol travels as plain ISO-8859-1 text.
	 */
	boolean criptografar = false;
    // FIM Criptografia
	
	//Buscar dados Loja
	boolean tentarnovamente = true;
	/**
	 * Starts true and is not reassigned in this class. As a result, PrincipalThread opens a
	 * session on every eligible pass and ClientThread always runs the download phase.
	 */
	Boolean buscadados = true;
	/**
	 * Scratch value shared by all download blocks. Each block loads it from the first row returned
	 * by its DAO's recuperarMaximo and sends it as the last BUSCA field.
	 */
	Integer dig_alteracao = 0;
	/**
	 * Set only by the reader when RET_AUT answers N, and cleared only when a PrincipalThread
	 * starts. A denial therefore also suppresses uploads in later sessions of the same loop.
	 */
	Boolean sempermissao = false;
	/**
	 * True from a successful connect until encerraSocket or a reader IOException. PrincipalThread
	 * will not start a session while it is true.
	 */
	Boolean conectado = false;
	/**
	 * Raised by write, flush and read failures and by an out-of-order RET_BUSCA. While it is set,
	 * the price-table cleanups and the final 9999 message are skipped.
	 */
	Boolean deuerrosocket = false;
	/**
	 * Handshake between sender and reader. enviaMensagem clears it and then polls it. The reader,
	 * encerraSocket or a read error sets it to release the sender.
	 */
	Boolean recebeutudo = false;
	/**
	 * Set just before the 9999 finalizer is sent. The reader records a successful sync only when a
	 * 9999 line arrives while this is true, so an earlier 9999 line cannot mark the sync complete.
	 */
	Boolean envioufinalizador = false;
	/**
	 * Company identifier from the IDEMPRESA preference, sent as the third field of the AUT
	 * message.
	 */
	String idempresa = "";

	/**
	 * Set to true by PrincipalThread and not cleared anywhere in this class, so after the first
	 * loop starts, onStartCommand stops creating its own thread.
	 */
	Boolean temservicorodando = false;

	/**
	 * App versionName, read by PrincipalThread and sent in AUT. An empty value disables the
	 * version comparison in the reader.
	 */
	String versaoapk = "";

	/**
	 * Set by the reader when an accepted RET_AUT reports a server version different from
	 * versaoapk. ClientThread then skips every upload and download and sends only the finalizer.
	 */
	private Boolean precisaatualizar = false;

	/**
	 * Name of the table currently being downloaded, plus its column list. The reader uses both to
	 * ignore replies for other tables and to build its INSERT, so they must be assigned before the
	 * BUSCA that uses them is sent.
	 */
	String tabelasolicitada = "";
	String campostabela = "";
	/**
	 * Reset at the start of each download phase and set only when the Lista_preco or
	 * Prod_listapreco maintenance SQL fails. Once set, every later download block is skipped and
	 * the sync is not recorded as successful.
	 */
	Boolean deuproblemaatualizacao = false;
    
	/**
	 * Sends one protocol line and blocks until the reader signals that the exchange has ended. The
	 * wait ends only when recebeutudo becomes true or the reader thread is no longer alive. The
	 * reader sets recebeutudo on a denied RET_AUT, on the last or an out-of-order RET_BUSCA row,
	 * on any line starting with 9999 and on a read error; encerraSocket also sets it. Any other
	 * reply does not end the wait by itself.
	 */
	public boolean enviaMensagem(String mensagem){

		// Cleared before writing. If it were cleared after the write, a fast reply that the reader
		// had already flagged could be wiped out, and the sender would wait until the reader died.
		recebeutudo = false;
        try {
			// A new writer over the same socket stream, encoded as ISO-8859-1 to match the reader.
			// If getOutputStream throws, outServico keeps its previous value and the write below
			// runs against that.
			outServico = new BufferedWriter(new OutputStreamWriter(socketServico.getOutputStream(),"ISO-8859-1"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Criptografia
			if(criptografar){
				try {
					// If enciphering throws, the exception is only printed and the original plain
					// message is sent.
					mensagem = SimpleCrypto.cipher(chavecriptografia, mensagem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// FIM Criptografia

			Log.d("LOG","Enviando: " + mensagem);

			// The server reads line by line, so each message ends with the platform line
			// separator, which is a single newline on Android.
			outServico.write(mensagem +System.getProperty("line.separator"));

		}catch (IOException e) {
			deuerrosocket = true;
			Log.d("SOCKET", "ERROSOCKET8:");
			e.printStackTrace();
		}

	    try {
	    	// BufferedWriter holds data until flushed, so without this the server would never see
	    	// the line and the wait below would last until the reader ended.
	    	outServico.flush();
	    } catch (Exception e) {
	    	Log.d("SOCKET", "ERROSOCKET9:");
	    	deuerrosocket = true;
	        e.printStackTrace();
	    }

		// Aguarda a resposta completa do servidor
		Thread leitor = entradaThreadServico;
		// Polls every 80 ms. Example: if the reader already hit end of stream and returned,
		// isAlive is false and the method returns at once without any reply.
		while(!recebeutudo && leitor != null && leitor.isAlive()){
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}


		Log.d("Aguardando", "Liberado ");
		// The result is true on every path, so callers' if (result) branches always run. Transport
		// problems are reported only through deuerrosocket.
		Boolean retorno = true;
		return retorno;
	}


	/**
	 * Static setter, so the address applies to every thread and instance until the next session or
	 * failover overwrites it.
	 */
	public static void setServerName(String ipservidor) {
		SERVER_IP = ipservidor;

	}

	public static void setServerPort(int portaservidor) {

		SERVERPORT = portaservidor;
	}

	/**
	 * Reports true only when the active network exists, is available and is connected. Any
	 * exception (for example, a missing system service) writes AtualizandoAutomaticamente as N and
	 * reports false.
	 */
	private boolean temConexao() {
		boolean lblnRet = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {
				return true;
			}
			lblnRet = false;
		} catch (Exception e) {
			// The status keys written here and in the threads go to a fixed-name preferences file.
			// RodouServico and the connection settings come from the file named by
			// Rotinas.getPrefsName().
			Log.d("Socket teste", e.getMessage());
			SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("AtualizandoAutomaticamente", "N");
			editor.commit();
		}
		return lblnRet;
	}

	/**
	 * Timer loop of the service. It makes a few 30-second passes, starts a ClientThread session on
	 * each eligible pass, and then either restarts itself through reiniciarServico or ends,
	 * depending on the AUTOUPDATEAPK parameter.
	 */
	class PrincipalThread implements Runnable {
		@Override
		public void run() {

			Log.d("SERVIÇO", "Thread 1 Iniciando");


			SharedPreferences preferences = getSharedPreferences(Rotinas.getPrefsName(), MODE_PRIVATE);
			Log.i("ATUALIZAR", "aqui chegou1");

			try {
				// versionName of this package becomes versaoapk. If the lookup fails, the field
				// keeps its previous value, which is empty on first use.
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				versaoapk = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.d("SERVIÇO", "Erro 4:"+e.getMessage());

			}
			Log.i("ATUALIZAR", "aqui chegou2");

	        SharedPreferences.Editor editor = preferences.edit();
	        // RodouServico set to S marks that a loop has started. onStop, onDestroy and
	        // reiniciarServico write N.
	        editor.putString("RodouServico", "S");
			editor.commit();


			Log.d("SERVIÇO", "Iniciou Serviço");
			count = 0;
			temservicorodando = true;

			// Flags left over from an earlier loop are reset so that a previous denial, error or
			// finished session does not block this loop.
			ativo = true;
			sempermissao = false;
			conectado = false;
			deuerrosocket = false;

			recebeutudo = false;
			envioufinalizador = false;
			Boolean rodarnovamente = false;

			estarodando = false;

			while(ativo){
        		// Heartbeat written on every pass, including the final pass that ends the loop, so
        		// the last run time can be read from preferences.
        		editor.putString("HoraRodouServico", Rotinas.formataDataHora(Rotinas.getCurrentDateTime()));
        		editor.commit();

			    try {
					// Trace: passes with count 0, 1 and 2 each sleep and may sync, raising count
					// to 3. The next pass sees 3 > 2, clears ativo, sets rodarnovamente, skips the
					// sleep and the loop exits. That gives about 90 seconds unless onStartCommand
					// resets count.
					if(count>2){

						ativo = false;
						Log.d("SERVIÇO", "Finalizou");
						rodarnovamente = true;
						Log.d("SERVIÇO", "Rodou novamente...");

					}
					
					if(!rodarnovamente){
						// An interrupt here, for example from reiniciarServico, throws
						// InterruptedException. It is caught below, count still advances, and the
						// pass does no sync work.
						Thread.sleep(30000);
					    Log.i("SERVIÇO", "EnviarDados executando "+count+"  ->estarodando: "+estarodando+"  ->conectado: "+conectado+"  ->Tem Conexao:"+temConexao());
		
					    // A session starts only when the network is up and the previous session
					    // has been fully released, meaning estarodando and conectado are both
					    // false.
					    if ((temConexao()) && (!estarodando) && (!conectado)){

							Boolean sincronizar = false;
											
							//Verifica Códigos de Clientes pendentes
							Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
							// Customers whose code still equals their CPF or CNPJ have only a
							// temporary code and need a server sequence number.
							List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("(CLI_CODIGO = CLI_CPF) OR (CLI_CODIGO = CLI_CNPJ)","");
							if (!cli_forNaBase.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem clientes para solicitar sequencial");
							}

							// DIG_ALTERACAO = -1 marks customers created or edited on the device.
							// Only those that already have a definitive code are sent.
							List<Cli_for> cli_for_para_transmitir_Base = cli_forDAO.recuperarTodos("DIG_ALTERACAO = -1 AND  ((CLI_CODIGO <> CLI_CPF) AND (CLI_CODIGO <> CLI_CNPJ))","");
							if (!cli_for_para_transmitir_Base.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem clientes para transmitir");
							}
							//Verifica Pedidos Pendentes
							V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
							// Orders without a server number (PED_ORCAMENTO = 0) are counted only
							// once PED_CLIENTE no longer equals the customer's CPF/CNPJ. The
							// CLIENTE sequence reply rewrites PED_CLIENTE from the temporary code
							// to the definitive one.
							List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO = 0 AND (PED_CNPJ_CPF <> PED_CLIENTE) AND PED_CANCELADO = 'N' ","PED_CODIGO");
							if (!pedidosNaBase.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem pedidos para solicitar sequencial");
							}

							// Orders that already have a server number but are not yet exported
							// are ready to upload.
							List<V_pedidos> pedidosNaBaseParaTransmitir = pedidosDAO.recuperarTodos("PED_ORCAMENTO > 0 AND PED_EXPORTADO = 'N' AND PED_CANCELADO = 'N' ","PED_ORCAMENTO");
							if (!pedidosNaBaseParaTransmitir.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem pedidos para transmitir");
							}

							V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());

							List<V_pedido_itens> pediteNaBase = pedido_itensDAO.recuperarTodos("DIG_ORCAMENTO > 0 AND ITE_EXPORTADO = 'N' AND ITE_CANCELADO = 0 ","ID_ITEPEDIDO");
							if (!pediteNaBase.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem itens de pedidos para transmitir");
							}

							V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
							// The log text below repeats the item message, though this check
							// covers payment rows.
							List<V_pedido_pgto> pedpgtoNaBase = pedido_pgtoDAO.recuperarTodos("PG_ORCAMENTO > 0 AND PG_EXPORTADO = 'N'","ID_PGTOPEDIDO");
							if (!pedpgtoNaBase.isEmpty())
							{
								sincronizar = true;
								Log.i("SERVIÇO", "Tem itens de pedidos para transmitir");
							}

							// Because buscadados stays true, this makes sincronizar true whatever
							// the pending checks above found.
							if(buscadados){
								sincronizar = true;
							}

							//Iniciar Conexão
							if(sincronizar){
								Log.d("SERVIÇO", "Iniciando Socket...");
								// Set before the thread starts so that the next 30-second pass
								// cannot open a second session while this one is connecting.
								estarodando = true;
								// The port preferences must hold decimal integer text. A
								// NumberFormatException is not among the exceptions this loop
								// catches.
								SERVERPORT = Integer.parseInt(preferences.getString("conexao_Porta", "0"));
								preferences.getString("conexao_Porta", "0");
								setServerName(preferences.getString("conexao_Endereco", ""));
								SERVERPORT2 = Integer.parseInt(preferences.getString("conexao_Porta2", "0"));
								setServerName2(preferences.getString("conexao_Endereco2", ""));

								// The company id is read fresh on each session, so preference
								// changes apply to the next connection without restarting the
								// service.
								idempresa = preferences.getString("IDEMPRESA", "");

								// Iniciando Threads de Conexão

								tentarnovamente = false;
								// Failover is armed only when a secondary address is configured.
								// encerraSocket consumes it once, and the next session starts
								// again from the primary address read above.
								if(!SERVER_IP2.trim().equals("")){
									tentarnovamente = true;
								}
								// Both threads are created here, but only the client is started.
								// ClientThread starts the reader after the connect succeeds.
								clientThreadServico = null;
								entradaThreadServico = null;
								clientThreadServico = new Thread(new ClientThread());
								entradaThreadServico = new Thread(new EntradaThread());
								clientThreadServico.start();
							}
						} else {
							// Also reached while a previous session is still running, so
							// SinConexaoInternet can be written as N even though a connection is
							// open.
							Log.d("SERVIÇO", "Não consegue sincronizar");
					        editor.putString("SinConexaoInternet", "N");
					        editor.putString("AtualizandoAutomaticamente", "N");
							editor.commit();
						}
			        }
				} catch (InterruptedException e) {
					Log.d("SERVIÇO", "Erro 5:"+e.getMessage());
				}
			    // Counted on every pass, including the final one and passes cut short by an
			    // interrupt.
			    count = count + 1;
			    Log.d("SERVIÇO", "Contador: "+count);
			}
			Log.i("SERVIÇO", "Finalizando...");
			// Reached only after the count limit ends the loop, not after ativo is cleared from
			// outside.
			if(rodarnovamente){

				// recuperaparametro returns an empty string for a missing parameter, so the
				// service restarts unless AUTOUPDATEAPK is stored as exactly N.
				String recuperaautoupdate = recuperaparametro("AUTOUPDATEAPK");
				if(!recuperaautoupdate.equals("N")){

					reiniciarServico();
				}
				else
				{
					Log.d("SERVIÇO", "Não vai mais rodar....");
				}


			}
			Log.d("SERVIÇO", "Thread 1 Finalizando");
		}
	}
	
	
	/**
	 * One sync session. It connects to SERVER_IP:SERVERPORT, starts the reader, authenticates,
	 * uploads local data, downloads reference tables in a fixed order and sends the 9999
	 * finalizer. Each request waits in enviaMensagem, so requests go out strictly one after
	 * another.
	 */
	class ClientThread implements Runnable {
        @Override
        public void run() {
				
        	Log.d("SERVIÇO", "Thread 2 Iniciando - IP Servidor: "+SERVER_IP);
        	SharedPreferences.Editor editor;
			SharedPreferences settings;
			// Kept as a local so that the close at the end shuts this session's own socket, even
			// if encerraSocket has meanwhile started a failover session that replaced
			// socketServico.
			Socket meuSocket = null;

			try {

				deuerrosocket = false;
				socketServico = null;

				envioufinalizador = false;
				meuSocket = new Socket();
				socketServico = meuSocket;
				// Connect with a 15-second timeout. A timeout or refusal throws an IOException,
				// which the catch below handles, and that handler may fail over through
				// encerraSocket.
				socketServico.connect(new InetSocketAddress(SERVER_IP, SERVERPORT), 15000);

				if (socketServico.isConnected()) {

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Log.d("SERVIÇO", "Erro 9:"+e.getMessage());
					}
					// conectado becomes true only after the connection is made, which keeps
					// PrincipalThread from overlapping sessions until it is cleared again.
					conectado = true;
					settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
					editor = settings.edit();
					editor.putString("SinConexaoInternet", "S");
					editor.putString("HoraConxaoInternet", Rotinas.formataDataHora(Rotinas.getCurrentDateTime()));
					editor.putString("AtualizandoAutomaticamente", "S");
					editor.commit();
					// The reader waits until socketServico is non-null before opening its stream.
					// That is already satisfied here, so it starts reading at once.
					entradaThreadServico.start();
						 
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						conectado = false;
						Log.d("SERVIÇO", "Erro 10:"+e.getMessage());
						editor.putString("AtualizandoAutomaticamente", "N");
						editor.commit();

					}

					Boolean result = false;

					// Device serial from Rotinas.nroSerie. It identifies the device in every
					// message and is also stored as NOME_COMPUTADOR, ALT_DISPOSITIVO,
					// PED_ENDERECOMAC and PED_NOMEESTACAO.
					TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					String nroserie = Rotinas.nroSerie(telephony,getApplicationContext());
					Log.d("SERVIÇO", "Autenticando");
					// The AUT fields are command, serial, company id and app version. The reader's
					// RET_AUT handling sets sempermissao or precisaatualizar, which decide the
					// branch below.
					result = enviaMensagem("AUT"+separador+nroserie + separador + idempresa + separador + versaoapk);

					if (result){
						Log.d("Retornou", "Retorno Autenticação");
					}

					// ATUALIZAR
					if (precisaatualizar) {

						// On a version mismatch, no uploads or downloads happen. Control goes
						// straight to the finalizer.
						Log.d("ATUALIZAR", "parte 2");

					} else if (!sempermissao) {
						// Also skipped when the server denied the device. In that case the reader
						// has already wiped the downloaded tables.
						Log.d("SERVIÇO", "COMEÇOU");
							
						if(true){

							Integer contador = 0;
							Integer contador2 = 0;
							V_reenviopedidoDAO reenviopedidoDAO = V_reenviopedidoDAO.getInstance(getBaseContext());
							// Orders listed in V_reenviopedido have their order, item and payment
							// export flags set back to N, so the upload loops later in this same
							// session send them again. Each request is then marked as processed.
							List<V_reenviopedido> reenviopedidoNaBase = reenviopedidoDAO.recuperarTodos("PROCESSADO = 'N'","DIG_ALTERACAO");

							contador = 0;
							contador2 = reenviopedidoNaBase.size();
							for (;contador2 > contador;contador++) {
								V_reenviopedido reenviopedidoRecuperado = reenviopedidoNaBase.get(contador);
								SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
								// Opens and closes the database for each request. The three
								// updates use the server order number, while the last one uses the
								// request's own REE_ID.
								banco.execSQL("UPDATE V_PEDIDOS SET PED_EXPORTADO = 'N' WHERE PED_ORCAMENTO = ?", new Object[]{reenviopedidoRecuperado.getPed_orcamento()});
								banco.execSQL("UPDATE V_PEDIDO_ITENS SET ITE_EXPORTADO = 'N' WHERE DIG_ORCAMENTO = ?", new Object[]{reenviopedidoRecuperado.getPed_orcamento()});
								banco.execSQL("UPDATE V_PEDIDO_PGTO SET PG_EXPORTADO = 'N' WHERE PG_ORCAMENTO = ?", new Object[]{reenviopedidoRecuperado.getPed_orcamento()});
								banco.execSQL("UPDATE V_REENVIOPEDIDO SET PROCESSADO = 'S' WHERE REE_ID = ?", new Object[]{reenviopedidoRecuperado.getRee_id()});
								banco.close();
							}

							//send buscar dados clientes
							Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());

							// Enviar codigo novo Cliente

							List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("(CLI_CODIGO = CLI_CPF) OR (CLI_CODIGO = CLI_CNPJ)","");
							// BUSCA_SEQUENCIAL fields are serial, local key and entity type. The
							// reader's RET_BUSCA_SEQUENCIAL handler writes the returned number
							// back using the same key and type.
							contador = 0;
							contador2 = cli_forNaBase.size();
							for (;contador2 > contador;contador++) {
								Cli_for cli_forRecuperado = cli_forNaBase.get(contador);
								result = enviaMensagem("BUSCA_SEQUENCIAL"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										cli_forRecuperado.getCli_codigo()+separador+
										"CLIENTE"+separador);
								if (result){
									Log.d("Liberou", "BUSCA_SEQUENCIAL ");
								}
							}

							// Re-queried after the sequence requests, so customers renamed by
							// replies that arrived before this point are now included.
							List<Cli_for> cli_forparaenviar = cli_forDAO.recuperarTodos("DIG_ALTERACAO = -1 AND  ((CLI_CODIGO <> CLI_CPF) AND (CLI_CODIGO <> CLI_CNPJ))","");
							contador = 0;
							contador2 = cli_forparaenviar.size();
							Log.d("LOG", "Numero de clientes para transmitir: "+contador2);
							for (;contador2 > contador;contador++) {
								Cli_for cli_forRecuperado = cli_forparaenviar.get(contador);


								// 34 columns, in the same order as the values built below.
								// CLI_SPC, CLI_DTNEG and CLI_DTREAB are sent as null,
								// CLI_VLR_LIMITE as 0, and CLI_DTREGISTRO as the server's
								// current_date.
								String textocampos = "CLI_CODIGO, CLI_RAZAO, CLI_FANTASIA, CLI_TPPESSOA, " +
										"CLI_DTREGISTRO, CLI_FJ, CLI_CPF, CLI_CNPJ," +
										"CLI_RG_INSC, CLI_CDPRODUTOR, CLI_DATA_NASCI, CLI_SPC," +
										" CLI_DTNEG, CLI_DTREAB," +
										"CLI_CATEGORIA, CLI_ENDERECO, CLI_BAIRRO, CLI_TELEFONE, " +
										"CLI_FAX, CLI_CELULAR, CLI_ENQUADRAMENTO, CLI_CIDADE, " +
										"CLI_UF,CLI_CEP, CLI_EMAIL, CLI_CONTATO, " +
										"CLI_FONE_CONTATO, CLI_OBSERVACAO, CLI_VLR_LIMITE, " +
										"CLI_PTO_REFERENCIA, CLI_VENDEDOR, CLI_DIGFL," +
										"CLI_DESC_ESP, CLI_CONDPGTO";

								// The values string is raw SQL text: text fields in single quotes,
								// numeric fields bare. Free-text fields go through
								// ClientSocket.textoSql, while codes, phones and documents are
								// inserted as stored.
								String textovalores = "";
								textovalores = textovalores + cli_forRecuperado.getCli_codigo();
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_razao()) +"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_fantasia())+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_tppessoa()+"' ";
								textovalores = textovalores +" , "+" current_date ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_fj()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_cpf()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_cnpj()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_rg_insc()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_cdprodutor()+"' ";
								Log.d("LOG","Conteudo campo: "+cli_forRecuperado.getCli_data_nasci());
									
								// A blank birth date is sent as SQL null. Any other value must
								// parse as dd/MM/yyyy.
								if (cli_forRecuperado.getCli_data_nasci().trim().equals("")) {
									textovalores = textovalores +" , null ";
								}else{
									
									// Example: 25/12/1980 is parsed with dd/MM/yyyy and then
									// re-emitted with MM/dd/yyyy as 12/25/1980. SimpleDateFormat
									// is lenient by default, so an out-of-range day rolls over
									// instead of failing.
									String dataEmUmFormato = cli_forRecuperado.getCli_data_nasci();
									SimpleDateFormat formato = new SimpleDateFormat( "dd/MM/yyyy" );                           
								          
							        Date data = null;
									try {
										data = formato.parse( dataEmUmFormato );
									} catch (ParseException e) {
										e.printStackTrace();
									}                                     
								         
									//Agora formatamos a data para outro formato
								         
							        formato.applyPattern( "MM/dd/yyyy" );                      
							        String dataFormatada = formato.format( data );
								        
									textovalores = textovalores +" , "+" '"+ dataFormatada+"' ";
								}
									
								textovalores = textovalores +" , "+" null ";
								textovalores = textovalores +" , "+" null ";
								textovalores = textovalores +" , "+" null ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_categoria()+"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_endereco())+"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_bairro())+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_telefone()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_fax()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_celular()+"' ";
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_enquadramento() ;
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_cidade();
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_uf()+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_cep()+"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_email())+"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_contato())+"' ";
								textovalores = textovalores +" , "+" '"+ cli_forRecuperado.getCli_fone_contato()+"' ";
								textovalores = textovalores +" , "+" '"+ ClientSocket.textoSql(cli_forRecuperado.getCli_observacao())+"' ";
								textovalores = textovalores +" , "+" 0 ";
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_pto_referencia();
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_vendedor();
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_digfl(); 
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_desc_esp();
								textovalores = textovalores +" , "+ cli_forRecuperado.getCli_condpgto();

								// GRAVA_REGISTRO fields are serial, target table, key column, key
								// value, column list, values list and a trailing separator. The
								// reader uses field 4 of the OK reply as the key of the local row
								// to mark.
								result = enviaMensagem("GRAVA_REGISTRO"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
									"CLI_FOR"+separador+"CLI_CODIGO"+separador+ cli_forRecuperado.getCli_codigo()+separador+
									textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Gravou Cliente ");
								}								
							}

							//send buscar dados alterações clientes
							V_alteraclienteDAO alteraclienteDAO = V_alteraclienteDAO.getInstance(getBaseContext());
							// NOVO CLIENTE
							List<V_alteracliente> alteraclienteNaBase = alteraclienteDAO.recuperarTodos("ALT_ENVIADO = 'N' AND ALT_ID = 0","ALT_SEQU");
							contador = 0;
							contador2 = alteraclienteNaBase.size();
							for (;contador2 > contador;contador++) {
								V_alteracliente alteraclienterecuperado = alteraclienteNaBase.get(contador);
								result = enviaMensagem("BUSCA_SEQUENCIAL"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										alteraclienterecuperado.getAlt_sequ()+separador+
										"ALTERACLIENTE"+separador);
								if (result){
									Log.d("Liberou", "BUSCA_SEQUENCIAL ");
								}
							}

							// Changes with a server id are uploaded. The reader marks them sent by
							// ALT_ID.
							List<V_alteracliente> V_alteraclienteparaenviar = alteraclienteDAO.recuperarTodos("ALT_ENVIADO = 'N' AND ALT_ID > 0","ALT_SEQU");
							contador = 0;
							contador2 = V_alteraclienteparaenviar.size();
							Log.d("LOG", "Numero de alterações para transmitir: "+contador2);
							for (;contador2 > contador;contador++) {
								V_alteracliente alteraclienteRecuperado = V_alteraclienteparaenviar.get(contador);

								// ALT_DISPOSITIVO gets the device serial and ALT_DATAHORACHEGADA
								// the server's CURRENT_TIMESTAMP. These change values are quoted
								// but, unlike customer fields, not passed through textoSql.
								String textocampos = "ALT_ID, ALT_CODCLIENTE, ALT_NOVOENDERECO, " +
										"ALT_NOVOBAIRRO, ALT_NOVOTELEFONE, ALT_NOVOEMAIL, ALT_NOVOCEP, " +
										"ALT_DISPOSITIVO, ALT_DATAHORA, ALT_DATAHORACHEGADA ";
								String textovalores = "";

								textovalores = textovalores + alteraclienteRecuperado.getAlt_id();
								textovalores = textovalores +", "+ alteraclienteRecuperado.getAlt_codcliente();
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_novoendereco()+"' ";
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_novobairro()+"' ";
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_novotelefone()+"' ";
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_novoemail()+"' ";
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_novocep()+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.nroSerie(telephony,getApplicationContext())+"' ";
								textovalores = textovalores +" , "+" '"+ alteraclienteRecuperado.getAlt_datahora()+"' ";
								textovalores = textovalores +" , "+" CURRENT_TIMESTAMP ";

								result = enviaMensagem("GRAVA_REGISTRO"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
									"V_ALTERACLIENTE"+separador+"ALT_ID"+separador+ alteraclienteRecuperado.getAlt_id()+separador+
									textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Gravou Cliente ");
								}								
							}

							//send buscar dados VISITAS
							V_visitasDAO visitasDAO = V_visitasDAO.getInstance(getBaseContext());
							// Enviar codigo novo Visita

							List<V_visitas> visitasNaBase = visitasDAO.recuperarTodos("VIS_EXPORTADO = 'N' AND VIS_CNPJ <> VIS_CLIENTE AND VIS_SEQUENCIAL = 0","VIS_ID");
							contador = 0;
							contador2 = visitasNaBase.size();
							for (;contador2 > contador;contador++) {
								V_visitas visitarecuperado = visitasNaBase.get(contador);
								result = enviaMensagem("BUSCA_SEQUENCIAL"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										visitarecuperado.getVis_id()+separador+
										"VISITAS"+separador);
								if (result){
									Log.d("Liberou", "BUSCA_SEQUENCIAL VISITA");
								}
							}

							// Visits that already have a sequence are uploaded in sequence order.
							// The reader then marks them by VIS_SEQUENCIAL.
							List<V_visitas> visitaparaenviar = visitasDAO.recuperarTodos("VIS_EXPORTADO = 'N' AND VIS_SEQUENCIAL > 0","VIS_SEQUENCIAL");
							contador = 0;
							contador2 = visitaparaenviar.size();
							Log.d("LOG", "VISITA Numero de alterações para transmitir: "+contador2);
							for (;contador2 > contador;contador++) {
								V_visitas visitarecuperado = visitaparaenviar.get(contador);

								String textocampos = " VIS_SEQUENCIAL,VIS_DATA, VIS_CLIENTE, VIS_VENDEU, VIS_EXPORTADO, VIS_TEXTO," +
										"VIS_DATAHORACHEGADA ";
								String textovalores = "";

								textovalores = textovalores + visitarecuperado.getVis_sequencial();
								textovalores = textovalores +" , "+" '"+ visitarecuperado.getVis_data()+"' ";
								textovalores = textovalores +" , "+ visitarecuperado.getVis_cliente();
								textovalores = textovalores +" , "+" '"+ visitarecuperado.getVis_vendeu()+"' ";
								textovalores = textovalores +" , "+" '"+ visitarecuperado.getVis_exportado()+"' ";
								textovalores = textovalores +" , "+" '"+ visitarecuperado.getVis_texto()+"' ";
								textovalores = textovalores +" , "+" CURRENT_TIMESTAMP ";

								result = enviaMensagem("GRAVA_REGISTRO"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
									"V_VISITAS"+separador+"VIS_SEQUENCIAL"+separador+ visitarecuperado.getVis_sequencial()+separador+
									textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Gravou VISITA ");
								}								
							}								

							// Enviar codigo novo Pedido
							V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
							// Queried again here, after the customer requests, so orders whose
							// customer code was replaced by earlier replies can now get a number.
							List<V_pedidos> pedidosNaBase2 = pedidosDAO.recuperarTodos("PED_ORCAMENTO = 0 AND (PED_CNPJ_CPF <> PED_CLIENTE) AND PED_CANCELADO = 'N' ","PED_CODIGO");
							contador = 0;
							contador2 = pedidosNaBase2.size();
							for (;contador2 > contador;contador++) {
								V_pedidos pedidoRecuperado = pedidosNaBase2.get(contador);
								result = enviaMensagem("BUSCA_SEQUENCIAL"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										pedidoRecuperado.getPed_codigo()+separador+
										"ORCAMENTOS"+separador);
								if (result){
									Log.d("Liberou", "BUSCA_SEQUENCIAL ");
								}
							}

							//send buscar dados Pedidos
							List<V_pedidos> pedidosparaenviar = pedidosDAO.recuperarTodos("PED_ORCAMENTO > 0 AND PED_EXPORTADO = 'N' AND PED_CANCELADO = 'N' ","PED_ORCAMENTO");
							contador = 0;
							contador2 = pedidosparaenviar.size();
							for (;contador2 > contador;contador++) {
								V_pedidos pedidoRecuperado = pedidosparaenviar.get(contador);
									
								String textocampos = "ORC_CODIGO, PED_DTEMISSAO, PED_OBS1, PED_OBS2, PED_OBS3, " +
										"PED_VENDEDOR, PED_CONDPGTO, PED_EXPORTADO, PED_TOTAL, PED_CNPJ_CPF, " +
										"PED_NOMECLIENTE,PED_CANCELADO, PED_DTENVIO, PED_ENVIAEMAIL, PED_EMAILS, " +
										"PED_ENVIOUEMAIL, PED_CLIENTE, PED_PERCENTUALFRETE, PED_DTCARREGAMENTO, PED_VALORST, " +
										"PED_FILIAL, PED_ENDERECOMAC, PED_NOMEESTACAO, PED_NROPEDIDOCLIENTE," +
										"PED_NROORDEMCOMPRA,PED_PROPOSTACOMERCIAL,PED_NROITENS, PED_VLRFLEX";
								String textovalores = "";
									
								// 28 columns matched in order by the values below. PED_DTENVIO
								// uses the server's CURRENT_TIMESTAMP, PED_DTCARREGAMENTO is sent
								// as null, and the device serial fills both PED_ENDERECOMAC and
								// PED_NOMEESTACAO.
								textovalores = textovalores + pedidoRecuperado.getPed_orcamento();
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_dtemissao()+"' ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_obs1()+"' ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_obs2()+"' ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_obs3()+"' ";
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_vendedor();
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_condpgto();
								// Always sent as N, whatever the local export flag holds.
								textovalores = textovalores +" , "+" 'N' ";
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_total();
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_cnpj_cpf()+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.limpaTexto(pedidoRecuperado.getPed_nomecliente())+"' ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_cancelado()+"' ";
								textovalores = textovalores +" , "+" CURRENT_TIMESTAMP ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_enviaemail()+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.limpaTexto(pedidoRecuperado.getPed_emails())+"' ";
								textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_enviouemail()+"' ";
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_cliente();
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_percentualfrete();
								textovalores = textovalores +" , "+" null ";
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_valorst();
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_filial();
								textovalores = textovalores +" , "+" '"+ Rotinas.nroSerie(telephony,getApplicationContext())+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.nroSerie(telephony,getApplicationContext())+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.limpaTexto(pedidoRecuperado.getPed_nropedidocliente())+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.limpaTexto(pedidoRecuperado.getPed_nroordemcompra())+"' ";
								textovalores = textovalores +" , "+" '"+ Rotinas.limpaTexto(pedidoRecuperado.getPed_propostacomercial())+"' ";
								textovalores = textovalores +" , "+ pedidoRecuperado.getPed_nroitens();
								// The flex value is sent only for orders whose PED_TEMFLEX is 1;
								// any other value sends 0. The USAFLEX step later clears
								// PED_TEMFLEX for orders that appear in V_FLEX.
								if (pedidoRecuperado.getPed_temflex() == 1){
									textovalores = textovalores +" , "+ pedidoRecuperado.getPed_vlrflex();
								}else{
									textovalores = textovalores +" , 0 ";
								}
									
								result = enviaMensagem("GRAVA_REGISTRO"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										"V_PEDIDOS"+separador+"PED_CODIGO"+separador+ pedidoRecuperado.getPed_codigo()+separador+
										textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Gravou Pedido ");
								}								
							}

							//send buscar dados Pedidos Itens
							V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
							// Only items with a server order number (DIG_ORCAMENTO > 0), not yet
							// exported and not cancelled are sent. Each one is acknowledged by its
							// local ID_ITEPEDIDO.
							List<V_pedido_itens> pediteparaenviar = pedido_itensDAO.recuperarTodos("DIG_ORCAMENTO > 0 AND ITE_EXPORTADO = 'N' AND ITE_CANCELADO = 0 ","ID_ITEPEDIDO");
							contador = 0;
							contador2 = pediteparaenviar.size();
							for (;contador2 > contador;contador++) {
								V_pedido_itens pediteRecuperado = pediteparaenviar.get(contador);
			    				String textocampos = "ORC_CODIGO, ITE_SEQU, ITE_PRDCODIGO, ITE_BARRA, ITE_QUANTIDADE, ITE_UNITARIO, ITE_ST, ITE_SUBTOTAL, ITE_EXPORTADO, ITE_DESCRICAO, ITE_LARGURA, ITE_ALTURA, ITE_MARCO, ITE_OBSERVACAO, ITE_PERCENTUALST," +
			    						"ITE_DESCONTO, ITE_ACRESCIMO, ITE_PERDESC1,ITE_PERDESC2, ITE_PERDESC3, ITE_PERDESC4, ITE_DESCONTOACUMULADO, ITE_CUBAGEM, ITE_REFERENCIA, ITE_PERCENTUALCOMISSAO, ITE_PRECOTABELA," +
			    						"ITE_ESTOQUEATUAL";
			    				String textovalores = "";

			    				textovalores = textovalores + pediteRecuperado.getDig_orcamento();
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_sequ();
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_prdcodigo();
			    				textovalores = textovalores +" , "+" '"+ pediteRecuperado.getIte_barra() +"' ";
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_quantidade();
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_unitario();
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_st();
			    				textovalores = textovalores +" , "+ pediteRecuperado.getIte_subtotal();
			    				textovalores = textovalores +" , "+" '"+ pediteRecuperado.getIte_exportado() +"' ";
			    				// Single quotes are doubled so the text stays inside its SQL
			    				// literal. Example: a description D'Agua becomes 'D''Agua'.
			    				textovalores = textovalores +" , "+" '"+ pediteRecuperado.getIte_descricao().replaceAll("'", "''")+"' ";
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_largura();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_altura();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_marco();
								textovalores = textovalores +" , "+" '"+ pediteRecuperado.getIte_observacao().replaceAll("'", "''")+"' ";
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_percentualst();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_desconto();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_acrescimo();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_perdesc1();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_perdesc2();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_perdesc3();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_perdesc4();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_descontoacumulado();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_cubagem();
								textovalores = textovalores +" , "+" '"+ pediteRecuperado.getIte_referencia()+"' ";
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_percentualcomissao();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_precotabela();
								textovalores = textovalores +" , "+ pediteRecuperado.getIte_estoqueatual();
									
								result = enviaMensagem("GRAVA_REGISTRO"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										"V_PEDIDO_ITENS"+separador+"ID_ITEPEDIDO"+separador+ pediteRecuperado.getId_itepedido()+separador+
										textocampos+separador+textovalores+separador);

								if (result){
									Log.d("Liberou", "Gravou PedidoItem ");
								}								
							}

							//send buscar dados Pedidos V_pedido_pgto
							V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
							// Payments whose order has a server number and that are not yet
							// exported are sent. Each is acknowledged by ID_PGTOPEDIDO.
							List<V_pedido_pgto> pedpgtoparaenviar = pedido_pgtoDAO.recuperarTodos("PG_ORCAMENTO > 0 AND PG_EXPORTADO = 'N'","ID_PGTOPEDIDO");
							contador = 0;
							contador2 = pedpgtoparaenviar.size();
							for (;contador2 > contador;contador++) {
								V_pedido_pgto pedpgtoRecuperado = pedpgtoparaenviar.get(contador);
			    				String textocampos = "ORC_CODIGO, PG_SEQU, PG_DIAS, PG_VALOR, PG_EXPORTADO, PG_DTVENCTO";
			    				String textovalores = "";

								textovalores = textovalores + pedpgtoRecuperado.getPg_orcamento();
								textovalores = textovalores +" , "+ pedpgtoRecuperado.getPg_sequ();
								textovalores = textovalores +" , "+ pedpgtoRecuperado.getPg_dias();
								textovalores = textovalores +" , "+ pedpgtoRecuperado.getPg_valor();
								textovalores = textovalores +" , "+"'N'";

								// An empty due date becomes SQL null. Otherwise
								// Rotinas.formataDataparaGravar converts the stored date before it
								// is quoted.
								if (pedpgtoRecuperado.getPg_dtvencto().equals("")){
									textovalores = textovalores +" , "+"null";
								} else{
									textovalores = textovalores +" , "+"'"+Rotinas.formataDataparaGravar(pedpgtoRecuperado.getPg_dtvencto())+"'";
								}
									
								result = enviaMensagem("GRAVA_REGISTRO"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										"V_PEDIDO_PGTO"+separador+"ID_PGTOPEDIDO"+separador+ pedpgtoRecuperado.getId_pgtopedido()+separador+
										textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Gravou Pgto ");
								}								
							}

							//send buscar dados ENVIA EMAIL

							List<V_pedidos> pedidosPEnviaremail = pedidosDAO.recuperarTodos("PED_ENVIOUEMAIL = 'N' AND PED_EXPORTADO = 'S' AND PED_ENVIAEMAIL = 'S' AND PED_ORCAMENTO > 0 ","PED_CODIGO");
							contador = 0;
							contador2 = pedidosPEnviaremail.size();
							for (;contador2 > contador;contador++) {
								V_pedidos pedidoRecuperado = pedidosPEnviaremail.get(contador);
									
							    String textocampos = "ENV_ID, ENV_PEDIDO, ENV_EMAIL, ENV_ENVIADO";
							    String textovalores = "";
							    // Sent unquoted, so the server evaluates this expression to
							    // produce ENV_ID instead of storing it as text.
							    textovalores = textovalores + "GEN_ID(GEN_ENVIAEMAIL,1)";
							    textovalores = textovalores +" , "+ pedidoRecuperado.getPed_orcamento();
							    textovalores = textovalores +" , "+" '"+ pedidoRecuperado.getPed_emails()+"' ";
							    textovalores = textovalores +" , "+" '"+ "N"+"' ";

								result = enviaMensagem("GRAVA_REGISTRO"+separador+
										Rotinas.nroSerie(telephony,getApplicationContext())+separador+
										"V_ENVIAEMAIL"+separador+"PED_CODIGO"+separador+ pedidoRecuperado.getPed_codigo()+separador+
										textocampos+separador+textovalores+separador);
								if (result){
									Log.d("Liberou", "Envio email");
								}
							}
						}
								
						//Buscar dados do Servidor

						if(buscadados){

							// Every block below follows one pattern. It sets tabelasolicitada and
							// campostabela, takes dig_alteracao from the first row of
							// recuperarMaximo (0 when the table is empty), sends BUSCA with
							// serial, table, columns and dig_alteracao, and lets the reader insert
							// the returned rows.
							deuproblemaatualizacao = false;

							//Inicio Parametros Especiais	

							boolean atualiza_parametrosespeciais = true;
	                        // Downloaded first because recuperaparametro, used by several later
	                        // blocks, reads this table. Those later checks therefore see the
	                        // values from this session.
	                        if (atualiza_parametrosespeciais){
	                        	if (!deuproblemaatualizacao){
												
	            					tabelasolicitada = "Parametrosmanuais";
	                				campostabela = " par_nome ,  par_valor ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
				            					
									ParametrosmanuaisDAO itens = ParametrosmanuaisDAO.getInstance(getBaseContext());
									// Unlike the other blocks, dig_alteracao is not set to 0
									// before this lookup, so an empty table sends the value left
									// in the field.
									List<Parametrosmanuais> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Parametrosmanuais registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
							        if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
							        }
	                        	}
	                        }
							//Fim Parametros Especiais	

							//Inicio Parametros	
              
							boolean atualiza_parametros = true;
	                        if (atualiza_parametros){
	                        	if (!deuproblemaatualizacao){
		
	            					tabelasolicitada = "V_parametrosvendas";
	                				campostabela = " par_sequ ,  par_condpgtocadastrada ,  par_filial ,  par_enviaemail ,  par_tabelaprecos ,  par_liberapedidos ,  par_medidaitens ,  par_abaixominimo ,  par_calculafrete ,  par_pedefilial ,  par_datacarregamento ,  par_cadastraenderecos ,  par_obrigaemailpj ,  par_filiaispermitidas ,  par_usabarra ,  par_apenasprodutoslista ,  par_variosdesconto ,  par_versao ,  dig_alteracao ,  par_idempresa ,  par_versaoapk ,  par_sincronizaestoque";
												
			            			Log.d("ENVIA", "Pedir "+tabelasolicitada);

					            	// With an empty local table, 0 is sent, so the request covers
					            	// every row the server has for that table.
					            	dig_alteracao = 0;
									V_parametrosvendasDAO itens = V_parametrosvendasDAO.getInstance(getBaseContext());
									List<V_parametrosvendas> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_parametrosvendas registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+Rotinas.nroSerie(telephony,getApplicationContext())+separador+
									tabelasolicitada+separador+campostabela+separador+
									dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
							    }
							}
							//Fim Parametros
									
							//Inicio V_computadores_liberados	

							boolean atualiza_computadoresliberados = true;
							if (atualiza_computadoresliberados){
								if (!deuproblemaatualizacao){		
										
									// The cost-centre value is captured before the download so it
									// can be compared with the value received.
									String centrocusto = "";
										
									V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
									// The serial is concatenated into the filter as a quoted
									// literal, matching NOME_COMPUTADOR as stored.
									List<V_computadores_liberados> computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '"+Rotinas.nroSerie(telephony,getApplicationContext())+"'","");
									if (computadores_liberadosNaBase.size() > 0 ){
										V_computadores_liberados computadores_liberadosRecuperado = computadores_liberadosNaBase.get(0);
										computadores_liberadosRecuperado.getVendedores();

										centrocusto = computadores_liberadosRecuperado.getProdutos_centrocusto();
									}

									tabelasolicitada = "V_computadores_liberados";
								    campostabela = " nome_computador ,  mac_computador ,  liberado ,  data_liberacao ,  data_acesso ,  vendedores ,  filiais ,  usabarra ,  permite_proposta ,  dig_alteracao ,  tabelaprecos ,  versaoapk ,  produtos_centrocusto";
									Log.d("ENVIA", "Pedir "+tabelasolicitada);
								    // Always 0, so this table is requested in full on every
								    // session rather than incrementally.
								    dig_alteracao = 0;
			
									result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
									tabelasolicitada+separador+campostabela+separador+
									dig_alteracao);
									if (result){
										Log.d("Retornou", "Recebeu "+tabelasolicitada);
									}

									// Re-read after the download so the comparison below uses the
									// row as the reader just inserted or replaced it.
									computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
									computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '"+Rotinas.nroSerie(telephony,getApplicationContext())+"'","");
									if (computadores_liberadosNaBase.size() > 0 ){
										V_computadores_liberados computadores_liberadosRecuperado = computadores_liberadosNaBase.get(0);
										if (computadores_liberadosRecuperado.getNome_computador().equals(Rotinas.nroSerie(telephony,getApplicationContext()))){
											Log.d("Vendedores", "parte 2");

											// Centro de custo mudou: força nova carga dos produtos
											if (!centrocusto.equals(computadores_liberadosRecuperado.getProdutos_centrocusto())) {
												computadores_liberadosRecuperado.getProdutos_centrocusto();
												// Setting every product's DIG_ALTERACAO to 0 makes
												// the Produtos block later in this same session send
												// 0, which requests the whole product list again.
												// Example: no row before gives an empty string, so
												// any new cost centre triggers the reload.
												SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
												banco.execSQL("UPDATE PRODUTOS SET DIG_ALTERACAO = 0;");
												banco.close();
											}
										}
									}
								}
							}

							//Fim V_computadores_liberados

							//Inicio cidades	

							boolean atualiza_cidades = true;
	                        if (atualiza_cidades){
	                        	if (!deuproblemaatualizacao){
				        
	            					tabelasolicitada = "Cidades";
	                				campostabela = " cid_codigo ,  cid_nome ,  cid_uf ,  cid_cep ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);

	           				    	dig_alteracao = 0;
									CidadesDAO itens = CidadesDAO.getInstance(getBaseContext());
									List<Cidades> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Cidades registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
							            Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
			                    }
							}
							//Fim cidades
                                    
							//Inicio clifor
				              
							boolean atualiza_clifor = true;
	                        if (atualiza_clifor){
	                        	if (!deuproblemaatualizacao){
				   
	            					tabelasolicitada = "Cli_for";
	                				campostabela = " cli_codigo ,  cli_razao ,  cli_fantasia ,  cli_tppessoa ,  cli_dtregistro ,  cli_fj ,  cli_cpf ,  cli_cnpj ,  cli_rg_insc ,  cli_cdprodutor ,  cli_data_nasci ,  cli_spc ,  cli_dtneg ,  cli_dtreab ,  cli_categoria ,  cli_endereco ,  cli_bairro ,  cli_telefone ,  cli_fax ,  cli_celular ,  cli_enquadramento ,  cli_cidade ,  cli_uf ,  cli_cep ,  cli_email ,  cli_contato ,  cli_fone_contato ,  cli_observacao ,  cli_vlr_limite ,  cli_pto_referencia ,  cli_vendedor ,  cli_digfl ,  cli_desc_esp ,  dig_alteracao ,  cli_condpgto";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	           				    	dig_alteracao = 0;
									Cli_forDAO itens = Cli_forDAO.getInstance(getBaseContext());
									List<Cli_for> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Cli_for registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
							            Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
							    }
	                        }
							//Fim clifor
								
							//Inicio Condição de pagamento					      

							boolean atualiza_condpgto = true;
	                        if (atualiza_condpgto){
	                        	if (!deuproblemaatualizacao){
														            
	            					tabelasolicitada = "Cond_pgto";
	                				campostabela = " cpg_codigo ,  cpg_descricao ,  cpg_acrescimo ,  cpg_altacrescimo ,  cpg_primeirovencto ,  cpg_desconto ,  cpg_altdesconto ,  cpg_opcao ,  cpg_historico ,  cpg_pedeentrada ,  cpg_qtparcelas ,  cpg_intervalo ,  cpg_mostrar ,  cpg_valorminimo ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
				            					
			            			dig_alteracao = 0;
									Cond_pgtoDAO itens = Cond_pgtoDAO.getInstance(getBaseContext());
									List<Cond_pgto> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Cond_pgto registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                        	}
	                        }
							//Fim Condição de pagamento

							//Início Enquadramento

							boolean atualiza_enquadramentofiscal = true;
	                        if (atualiza_enquadramentofiscal){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Enquadramentofiscal";
	                				campostabela = " ef_codigo ,  ef_descricao ,  ef_revendedor ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);

									dig_alteracao = 0;
									EnquadramentofiscalDAO itens = EnquadramentofiscalDAO.getInstance(getBaseContext());
									List<Enquadramentofiscal> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Enquadramentofiscal registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
												
						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
						                Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                        	}
							}
							//Fim Enquadramento

				            //Início Filiais	
									    			
						    boolean atualiza_filiais = true;
	                        if (atualiza_filiais){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Filiais";
	                				campostabela = " fl_codigo ,  fl_descricao ,  fl_cidade ,  fl_endereco ,  fl_bairro ,  fl_cep ,  fl_fone ,  fl_cnpj ,  fl_insc_est ,  fl_icms ,  fl_substituicao ,  fl_cumulativo ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									FiliaisDAO itens = FiliaisDAO.getInstance(getBaseContext());
									List<Filiais> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Filiais registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
									    Log.d("Retornou", "Recebeu "+tabelasolicitada);
									}
	                        	}
							}
	                        //Fim Filiais

							//Início V_filtro_condpgto	
									    			
							boolean atualiza_filtrocondpgto = true;
							if (atualiza_filtrocondpgto){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "V_filtro_condpgto";
	            					campostabela = " fcpg_filial ,  fcpg_condpgto ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_filtro_condpgtoDAO itens = V_filtro_condpgtoDAO.getInstance(getBaseContext());
									List<V_filtro_condpgto> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_filtro_condpgto registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
								    result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
					            	if (result){
							        	Log.d("Retornou", "Recebeu "+tabelasolicitada);
								    }
	                        	}
							}
							//Fim V_filtro_condpgto

							//Início V_filtro_produtos_computador	

							boolean atualiza_filtro_produtos_computador = true;
							if (atualiza_filtro_produtos_computador){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "V_filtro_produtos_computador";
	                				campostabela = " fil_computador ,  fil_sequ ,  fil_filial ,  fil_campo ,  fil_operacao ,  fil_filtro ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_filtro_produtos_computadorDAO itens = V_filtro_produtos_computadorDAO.getInstance(getBaseContext());
									List<V_filtro_produtos_computador> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_filtro_produtos_computador registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
						            tabelasolicitada+separador+campostabela+separador+dig_alteracao);
					            	if (result){
							        	Log.d("Retornou", "Recebeu "+tabelasolicitada);
					            	}
	                        	}
							}
                            //Fim V_filtro_produtos_computador								      

			               	//Início V_filtro_produtos	

							boolean atualiza_filtro_produtos = true;
							if (atualiza_filtro_produtos){
			                	if (!deuproblemaatualizacao){
						            							
	            					tabelasolicitada = "V_filtro_produtos";
	                				campostabela = " fil_sequ ,  fil_filial ,  fil_campo ,  fil_operacao ,  fil_filtro ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_filtro_produtosDAO itens = V_filtro_produtosDAO.getInstance(getBaseContext());
									List<V_filtro_produtos> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_filtro_produtos registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                			}
							}
                            //Fim V_filtro_produtos							      

		            		//Início Grupos	
										    			
							boolean atualiza_grupos = true;
                            if (atualiza_grupos){
			                     if (!deuproblemaatualizacao){
	
	            					tabelasolicitada = "Grupos";
	            					campostabela = " gru_codigo ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
				            					
	            					dig_alteracao = 0;
									GruposDAO itens = GruposDAO.getInstance(getBaseContext());
									List<Grupos> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Grupos registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);	
					            	if (result){
							        	Log.d("Retornou", "Recebeu "+tabelasolicitada);
					            	}
	                        	}
							}
                           	//Fim Grupos	
			                     	
							//Início Lista de preços					      

							boolean atualiza_lista_preco = true;
                            if (atualiza_lista_preco){
			                     if (!deuproblemaatualizacao){
   
			                        // Every price list is marked with 0 before the request. Rows
			                        // the server sends are written over these, and whatever still
			                        // has 0 afterwards is removed below. A failure sets
			                        // deuproblemaatualizacao and stops the later blocks.
			                        SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
			                        String query = "UPDATE LISTA_PRECO SET DIG_ALTERACAO = 0 ";
			                        try {
			                            banco.execSQL(query);
			                        }
			                        catch(Exception e){
			                            deuproblemaatualizacao = true;
			                        }
				                        
	            					// After the zeroing above, any row recuperarMaximo returns
	            					// carries 0, so this request fetches the full set of lists.
	            					tabelasolicitada = "Lista_preco";
	                				campostabela = " lst_codigo ,  lst_descricao ,  dig_alteracao ,  lst_comissao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									Lista_precoDAO itens = Lista_precoDAO.getInstance(getBaseContext());
									List<Lista_preco> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Lista_preco registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
					                        
			                        // Remove as listas que não vieram do servidor
			                        query = "DELETE FROM LISTA_PRECO WHERE DIG_ALTERACAO = 0 ";
			                        // Skipped after a socket error, so that an interrupted
			                        // download does not delete lists that were merely not
			                        // received.
			                        try {
			                            if (!deuerrosocket) {
			                                banco.execSQL(query);
			                            }
			                        }
			                        catch(Exception e){
			                            deuproblemaatualizacao = true;
			                        }
			                        banco.close();
			                    }
							}
                            //Fim Lista de preços					      									

							//Início NCM					      

							boolean atualiza_ncm = true;
	                        if (atualiza_ncm){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Ncm";
	                				campostabela = " ncm_codigo ,  ncm_icms ,  ncm_piscofins ,  ncm_ipi ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									NcmDAO itens = NcmDAO.getInstance(getBaseContext());
									List<Ncm> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Ncm registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                			}
							}
                            //Fim NCM							      

		               		//Início PONTOREF		
									    			
							boolean atualiza_pontoref = true;
                            if (atualiza_pontoref){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Pontoref";
	            					campostabela = " loc_codigo ,  loc_descricao ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									PontorefDAO itens = PontorefDAO.getInstance(getBaseContext());
									List<Pontoref> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Pontoref registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
						            tabelasolicitada+separador+campostabela+separador+dig_alteracao);

					            	if (result){
							        	Log.d("Retornou", "Recebeu "+tabelasolicitada);
					            	}
	                			}
							}
                            //Fim PONTOREF							      
					            																											
		                 	//Início PROD_LISTAPRECO					      

							boolean atualiza_listapreco = true;
                            if (atualiza_listapreco){
			                     if (!deuproblemaatualizacao){
					                     
			                        // Same mark-and-sweep as the price lists: zero every row,
			                        // download, then delete rows the download did not replace.
			                        SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
			                        String query = "UPDATE PROD_LISTAPRECO SET DIG_ALTERACAO = 0 ";
			                        try {
			                            banco.execSQL(query);
			                        }
			                        catch(Exception e){
			                            deuproblemaatualizacao = true;
			                        }

		            				tabelasolicitada = "Prod_listapreco";
		                			campostabela = " lst_codigo ,  lst_produto ,  lst_venda ,  dig_alteracao";
												
		            				Log.d("ENVIA", "Pedir "+tabelasolicitada);
		            				dig_alteracao = 0;
									Prod_listaprecoDAO itens = Prod_listaprecoDAO.getInstance(getBaseContext());
									List<Prod_listapreco> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Prod_listapreco registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
									if (result){
									    Log.d("Retornou", "Recebeu "+tabelasolicitada);
									}
					                        
			                        // Remove os preços que não vieram do servidor
			                        query = "DELETE FROM PROD_LISTAPRECO WHERE DIG_ALTERACAO = 0 ";
			                        // The delete waits on deuerrosocket for the same reason as the
			                        // price lists: a partial transfer must not remove product
			                        // prices.
			                        try {
			                            if (!deuerrosocket) {
			                                banco.execSQL(query);
			                            }
			                        }
			                        catch(Exception e){
			                            deuproblemaatualizacao = true;
			                        }
			                        banco.close();
			                    }
							}
                            //Fim PROD_LISTAPRECO									      

                     		//Início Produtos					      

							boolean atualiza_produtos = true;
                            if (atualiza_produtos){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Produtos";
	                				campostabela = " prd_codigo ,  prd_descricao ,  prd_origem ,  prd_complemento ,  prd_tipo ,  prd_unidade ,  prd_grupo ,  prd_subgrupo ,  prd_ncm ,  prd_venda ,  prd_avista ,  prd_peso ,  prd_pesoliquido ,  prd_ativo ,  prd_fracionada ,  prd_barra ,  prd_cubico ,  prd_volume ,  prd_referencia ,  dig_alteracao ,  prd_grpacodigo ,  prd_saldos ,  prd_precopromo ,  prd_dtvectopromo";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									ProdutosDAO itens = ProdutosDAO.getInstance(getBaseContext());
									List<Produtos> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Produtos registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);

						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                			}
							}
                            //Fim Produtos

                      		//Início Saldos			
									    			
							boolean atualiza_saldos = true;
                            if (atualiza_saldos){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Saldos";
	                				campostabela = " prd_codigo ,  sld_filial ,  sld_quantidade ,  dig_alteracao ,  sld_qtdvendida ,  sld_qtdfutura";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									SaldosDAO itens = SaldosDAO.getInstance(getBaseContext());
									List<Saldos> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Saldos registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
			                    }
							}
                            //Fim Saldos							      

                			//Início V_estoquevendido		
									
							String recuperavalidaestoque = recuperaparametro("VALIDAESTOQUE");
							boolean atualiza_estoquevendido = false;
							if (recuperavalidaestoque.equals("S")) {
								atualiza_estoquevendido = true;
		                    }
                            if (atualiza_estoquevendido){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "V_estoquevendido";
	                				campostabela = " prd_codigo ,  sld_filial ,  sld_quantidade ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_estoquevendidoDAO itens = V_estoquevendidoDAO.getInstance(getBaseContext());
									List<V_estoquevendido> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_estoquevendido registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						        	}
                				}
							}
                            //Fim V_estoquevendido							      

                            //Início Subgrupo

							boolean atualiza_subgrupo = true;
                            if (atualiza_subgrupo){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Subgrupo";
	                				campostabela = " gru_codigo ,  sgr_codigo ,  sgr_descricao ,  sgr_descontomaximo ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									SubgrupoDAO itens = SubgrupoDAO.getInstance(getBaseContext());
									List<Subgrupo> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Subgrupo registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						        	}
                				}
							}
                            //Fim Subgrupo

							//Início tabelas fiscais (ICMS / PIS-COFINS)
									
							boolean atualiza_tabelaicms = false;
							boolean atualiza_tabelapiscofins = false;
							boolean atualiza_icms = false;
							boolean atualiza_piscofins = false;
							// All four fiscal tables are downloaded together only when CALCULAST
							// is S. Any other value, including a missing parameter, empties them
							// locally instead.
							String recuperavalorcalculast = recuperaparametro("CALCULAST");
							if (recuperavalorcalculast.equals("S")) {
								atualiza_tabelaicms = true;
								atualiza_tabelapiscofins = true;
								atualiza_icms = true;
								atualiza_piscofins = true;
		                    } else {
		                    	// Deleting instead of just skipping means a later switch back to S
		                    	// finds empty tables. Their recuperarMaximo then yields 0 and the
		                    	// full tables are downloaded.
		                    	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
		                    	banco.execSQL("DELETE FROM ICMS;");
		                    	banco.execSQL("DELETE FROM TABELAICMS;");
		                    	banco.execSQL("DELETE FROM PISCOFINS;");
		                    	banco.execSQL("DELETE FROM TABELAPISCOFINS;");
		                    	banco.close();
		                    }

							//Início Icms

                            if (atualiza_icms){   						
		                     	if (!deuproblemaatualizacao){

		            				tabelasolicitada = "Icms";
		                			campostabela = " tab_codigo ,  icm_uforigem ,  icm_uf ,  icm_enquadramento ,  icm_cst ,  icm_basecompra ,  icm_icmcompra ,  icm_basevenda ,  icm_icmvenda ,  dig_alteracao";
												
		            				Log.d("ENVIA", "Pedir "+tabelasolicitada);
		            				dig_alteracao = 0;
									IcmsDAO itens = IcmsDAO.getInstance(getBaseContext());
									List<Icms> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Icms registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
								    tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
							        }
                				}	
							}
                            //Fim Icms								      

							//Início Tabelaicms		

                            if (atualiza_tabelaicms){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Tabelaicms";
	                				campostabela = " tab_codigo ,  tab_descricao ,  tab_tipo ,  tab_tributo ,  tab_perissqn ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									TabelaicmsDAO itens = TabelaicmsDAO.getInstance(getBaseContext());
									List<Tabelaicms> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Tabelaicms registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                        	}
							}
							//Fim Tabelaicms							      

                        	//Início Piscofins			

                            if (atualiza_piscofins){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Piscofins";
	                				campostabela = " pis_codigo ,  pis_enquadramento ,  pis_pis ,  pis_pisentrada ,  pis_cstpis ,  pis_cstpisentrada ,  pis_cofins ,  pis_cofinsentrada ,  pis_cstcofins ,  pis_cstcofinsentrada ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									PiscofinsDAO itens = PiscofinsDAO.getInstance(getBaseContext());
									List<Piscofins> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Piscofins registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }
	                			}
							}
							//Fim Piscofins							      	

                           	//Início Tabelapiscofins			

		                    if (atualiza_tabelapiscofins){
		                     	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Tabelapiscofins";
	                				campostabela = " pis_codigo ,  pis_descricao ,  pis_tabela ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									TabelapiscofinsDAO itens = TabelapiscofinsDAO.getInstance(getBaseContext());
									List<Tabelapiscofins> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Tabelapiscofins registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }                       
						        }
							}
							//Fim Tabelapiscofins							      

							//Início Unidades	

							boolean atualiza_unidades = true;
	                        if (atualiza_unidades){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Unidades";
	                				campostabela = " und_codigo ,  und_sigla ,  und_descricao ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									UnidadesDAO itens = UnidadesDAO.getInstance(getBaseContext());
									List<Unidades> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Unidades registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }                  			
	                			}
							}
                            //Fim Unidades							      

                           	//Início V_flex		
									    			
							boolean atualiza_flex = true;
                            if (atualiza_flex){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "V_flex";
	                				campostabela = " fle_id ,  fle_valor ,  fle_data ,  fle_vendedor ,  fle_pedido ,  fle_obs ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_flexDAO itens = V_flexDAO.getInstance(getBaseContext());
									List<V_flex> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_flex registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
									            
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }		
						            //FLEX " aplica aqui a regra das baixas"
						            String useflex = recuperaparametro("USAFLEX");
						            if (useflex.equals("S")) {
						            	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
						            	banco.execSQL("UPDATE V_PEDIDOS SET PED_TEMFLEX = 0 WHERE PED_ORCAMENTO IN(SELECT FLE_PEDIDO FROM V_FLEX);");
						            	banco.close();
	                    			}
	                        	}
							}
                            //Fim V_flex							      

                           	//Início Vendedores			
									    			
							boolean atualiza_vendedores = true;
		                    if (atualiza_vendedores){
			                 	if (!deuproblemaatualizacao){
    
	            					tabelasolicitada = "Vendedores";
	                				campostabela = " ven_codigo ,  ven_nome ,  ven_ativo ,  dig_alteracao";
									Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									VendedoresDAO itens = VendedoresDAO.getInstance(getBaseContext());
									List<Vendedores> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Vendedores registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }      
							    }				                        	
							}
                            //Fim Vendedores							      

                           	//Início V_reenviopedido		
									    			
							boolean atualiza_reenviopedido = true;
                            if (atualiza_reenviopedido){
			                     if (!deuproblemaatualizacao){

	            					tabelasolicitada = "V_reenviopedido";
	                				campostabela = " ree_id ,  ped_orcamento ,  dig_alteracao ,  processado";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									V_reenviopedidoDAO itens = V_reenviopedidoDAO.getInstance(getBaseContext());
									List<V_reenviopedido> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										V_reenviopedido registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }  
			            		}
							}
                            //Fim V_reenviopedido							      

							//Início Contasre

							boolean atualiza_contasre = false;

                           	// Receivables and their exclusions are downloaded only when
                           	// SINCRONIZAFINANCEIRO is S. Otherwise both tables are emptied, so
                           	// turning the parameter back on triggers a full download.
                           	String recuperasincronizafinanceiro = recuperaparametro("SINCRONIZAFINANCEIRO");
                           	if (recuperasincronizafinanceiro.equals("S")) {
                                atualiza_contasre = true;
                           	}else{
                            	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
                        	    banco.execSQL("DELETE FROM CONTASRE;");
                        	    banco.execSQL("DELETE FROM CONTASRE_EXCLUSAO;");
	                        	banco.close();
                           	}

	                        if (atualiza_contasre){
	                        	if (!deuproblemaatualizacao){
               
	            					tabelasolicitada = "Contasre";
	                				campostabela = " rec_sequ ,  fla_filial ,  rec_ordem ,  rec_totparc ,  rec_clifor ,  rec_observacao ,  rec_dtlancto ,  rec_dtvencto ,  rec_valor ,  rec_liquido ,  dig_alteracao ,  rec_opcao ,  rec_letra";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									ContasreDAO itens = ContasreDAO.getInstance(getBaseContext());
									List<Contasre> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Contasre registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }                        
							    	// After receivables arrive, exclusion rows whose REC_SEQU
							    	// exists again in CONTASRE are dropped. Example: sequence 10
							    	// present in both tables loses its exclusion row and the
							    	// receivable is kept.
							    	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
					            	banco.execSQL("DELETE FROM CONTASRE_EXCLUSAO WHERE REC_SEQU IN(SELECT REC_SEQU FROM CONTASRE);");
					            	banco.close();                              
            					}
							}
                            //Fim Contasre

                            //Início Contasre_exclusao

	                        if (atualiza_contasre){
	                        	if (!deuproblemaatualizacao){

	            					tabelasolicitada = "Contasre_exclusao";
	                				campostabela = " rec_sequ ,  dig_alteracao";
												
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									Contasre_exclusaoDAO itens = Contasre_exclusaoDAO.getInstance(getBaseContext());
									List<Contasre_exclusao> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Contasre_exclusao registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}

						            result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
						            if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
						            }    
									            
						            // After exclusions arrive, every receivable listed in
						            // CONTASRE_EXCLUSAO is deleted. Together with the earlier
						            // step, the two downloads decide which receivables remain.
						            SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
						            banco.execSQL("DELETE FROM CONTASRE WHERE REC_SEQU IN(SELECT REC_SEQU FROM CONTASRE_EXCLUSAO);");
						            banco.close();                          
								}
							}
                            //Fim Contasre_exclusao

							//Início MOVIMENTOS

							boolean atualiza_movimento = false;
							// Movement headers and items follow the same switch pattern with
							// SINCRONIZAMOVIMENTO. Anything other than S empties MVTO_PAI and
							// MVTO_ITEM.
							String recuperasincronizamovimento = recuperaparametro("SINCRONIZAMOVIMENTO");
							if (recuperasincronizamovimento.equals("S")) {
								atualiza_movimento = true;
		                    }
		                    else{
                            	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
                        	    banco.execSQL("DELETE FROM MVTO_PAI;");
                        	    banco.execSQL("DELETE FROM MVTO_ITEM;");
	                        	banco.close();
							}
									
	                        if (atualiza_movimento){
	                        	if (!deuproblemaatualizacao){
               
	            					tabelasolicitada = "Mvto_pai";
	                				campostabela = " pai_sequ ,  pai_filial ,  pai_documento ,  pai_modelo ,  pai_serie ,  pai_tipodoc ,  pai_tpoperacao ,  pai_entsai ,  pai_opcao ,  pai_clifor ,  pai_dtemissao ,  pai_totaldoc ,  pai_cancelada ,  dig_alteracao";
										
	            					Log.d("ENVIA", "Pedir "+tabelasolicitada);
	            					dig_alteracao = 0;
									Mvto_paiDAO itens = Mvto_paiDAO.getInstance(getBaseContext());
									List<Mvto_pai> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Mvto_pai registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
								            
							        if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
							        }
								}
							}
									
		                    if (atualiza_movimento){
	                        	if (!deuproblemaatualizacao){

			   						tabelasolicitada = "Mvto_item";
					                campostabela = " pai_sequ ,  ite_sequ ,  ite_prdcodigo ,  ite_qtde ,  ite_unitario ,  ite_total ,  ite_cancelado ,  dig_alteracao";
										
			               			Log.d("ENVIA", "Pedir "+tabelasolicitada);
			            			dig_alteracao = 0;
									Mvto_itemDAO itens = Mvto_itemDAO.getInstance(getBaseContext());
									List<Mvto_item> itensNaBase = itens.recuperarMaximo();
									if (!itensNaBase.isEmpty()){
										Mvto_item registroRecuperada = itensNaBase.get(0);
										dig_alteracao = registroRecuperada.getDig_alteracao();
									}
							        result = enviaMensagem("BUSCA"+separador+
									Rotinas.nroSerie(telephony,getApplicationContext())+separador+
							        tabelasolicitada+separador+campostabela+separador+dig_alteracao);
								            
							        if (result){
								        Log.d("Retornou", "Recebeu "+tabelasolicitada);
							        }
								}
							}
									
							//Fim MOVIMENTOS
					    }					    						
					}

				    // Set before the 9999 message is sent, so the server's 9999 reply finds it
				    // true and the reader can record success.
				    envioufinalizador = true;
					//FINALIZAÇÃO
	                if(!deuerrosocket){
	            		// The finalizer carries only the serial. It is skipped after any socket
	            		// error, leaving the reader to end with the connection.
	            		result = enviaMensagem("9999"+separador+Rotinas.nroSerie(telephony,getApplicationContext())+separador);
						if (result){
							Log.d("Retornou", "Finalizacao OK");
						    
						    // Runs because enviaMensagem always returns true. The key is also
						    // cleared again after the socket closes.
						    editor.putString("AtualizandoAutomaticamente", "N");
							editor.commit();
						}
	                }
						
			 	} else {
			 		// Reached only if connect returns without isConnected being true. The same
			 		// cleanup and failover as the exception paths then runs through encerraSocket.
			 		Log.d("SERVIÇO", "Sem conexão com o servidor ou a conxão foi interrompida.");
			        settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
			        editor = settings.edit();
	                editor.putString("SinConexaoInternet", "N");
	                editor.putString("AtualizandoAutomaticamente", "N");
					editor.commit();
					conectado = false;
					deuerrosocket = true;
					encerraSocket();
			 	}
			} catch (UnknownHostException e1) {
				conectado = false;
				deuerrosocket = true;
				Log.d("SERVIÇO", "A Conexão com o servidor foi interrompida."+"A mensagem de erro é: "+e1.getMessage());
				Log.e("SERVIÇO", e1.getMessage());
					
		        settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
		        editor = settings.edit();
		        editor.putString("SinConexaoInternet", "N");
		        editor.putString("AtualizandoAutomaticamente", "N");
				editor.commit();
				encerraSocket();
					
			}catch (IOException e1) {
				conectado = false;
				deuerrosocket = true;
				Log.d("SERVIÇO", "Erro 11:"+e1.getMessage());
		        settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
		        editor = settings.edit();
                editor.putString("SinConexaoInternet", "N");
                editor.putString("AtualizandoAutomaticamente", "N");
				editor.commit();
						
				Log.d("SERVIÇO", "Verifique a configuração de conexão, ou sua conexão com a internet. \n \n \n"+"A mensagem de erro é: "+e1.getMessage());
				Log.e("Socket", e1.getMessage());
				encerraSocket();
			}
			// Closing the socket also ends the reader's pending read. Apart from encerraSocket,
			// the reader's IOException handler is the only place in this class that clears
			// estarodando and conectado after a session.
			try{
                Log.e("Socket", "Encerrando Conexão");
	            meuSocket.close();
	        }catch(IOException e3){
		        settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
		        editor = settings.edit();
                editor.putString("AtualizandoAutomaticamente", "N");
				editor.commit();

	            Log.e("Socket", "Erro encerrando conexão: "+e3.getMessage());
	        }   
			Log.d("SERVIÇO", "Thread 2 Finalizando");
	        // AtualizandoAutomaticamente is written as N on every exit path, so the status does
	        // not stay S after the session ends.
	        settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
	        editor = settings.edit();
            editor.putString("AtualizandoAutomaticamente", "N");
			editor.commit();
        }
    }

	/**
	 * Ends a failed session. It releases any waiting sender, interrupts both threads and then
	 * either retries once on the secondary address or frees the session state so PrincipalThread
	 * can start again.
	 */
	public void encerraSocket(){
     	conectado = false;
     	Log.d("SERVIÇO", "Parar socket");
		// Set so that a sender blocked in enviaMensagem returns instead of polling.
		recebeutudo = true;

		// Interrupting a thread that was never started or has already finished has no effect, so
		// this is called whatever stage the session reached.
		entradaThreadServico.interrupt();
		clientThreadServico.interrupt();
    	if (tentarnovamente) {
    		// Tenta novamente no endereço secundário
    		tentarnovamente = false;
    		// tentarnovamente is cleared first so that a failure of the retry session falls
    		// through to the final branch instead of retrying forever.
    		deuerrosocket = false;
    		SERVER_IP=SERVER_IP2;
    		SERVERPORT=SERVERPORT2;
    		Log.d("SERVIÇO", "Tentando no outro IP: "+SERVER_IP);
    		
            //Iniciar Threads de Conexão
            clientThreadServico = new Thread(new ClientThread());
            entradaThreadServico = new Thread(new EntradaThread());
            clientThreadServico.start();
    		
    	}else {
    		// Only this branch clears estarodando. After it, PrincipalThread can open a new
    		// session on its next pass.
    		clientThreadServico = null;
    		entradaThreadServico = null;
    		inServico = null;
    		outServico = null;
    		Log.d("SERVIÇO", "Liberando....");
    		estarodando = false;
    		
    		SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
		    editor.putString("AtualizandoAutomaticamente", "N");
		    editor.commit();
            
    		Log.d("SERVIÇO", "-->> Parou tudo");
    	}
    }

    /**
     * Called from the end of PrincipalThread.run, so the thread it interrupts is the one calling
     * it, which is about to return anyway. The new PrincipalThread resets count and the flags
     * itself, giving another round of passes.
     */
    public void reiniciarServico(){
        SharedPreferences preferences = getSharedPreferences(Rotinas.getPrefsName(),MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RodouServico", "N");
        editor.putString("HoraUltimaReinicializacao", Rotinas.formataDataHora(Rotinas.getCurrentDateTime()));
        editor.commit();


        ativo = true;
        Log.i("SERVIÇO", "R O D A N D O ! ! !");

        principalThreadServico.interrupt();
        principalThreadServico = null;
        principalThreadServico = new Thread(new PrincipalThread());
        principalThreadServico.start();
    }

    /**
     * Keeps the thread in principalThreadServico so that reiniciarServico can later replace it.
     * Any exception starting it is only logged.
     */
    public void IniciaSincronizacaodeDados(){
        try {
            principalThreadServico = null;
            principalThreadServico = new Thread(new PrincipalThread());
            principalThreadServico.start();
        } catch (Exception e) {
            Log.d("SERVIÇO", "Erro IniciaThread:"+e.getMessage());
        }
    }

    /**
     * Reader for one session. It turns every server line into database writes or flag changes and
     * signals the waiting sender through recebeutudo. It runs until end of stream or an I/O error.
     */
    class EntradaThread implements Runnable {
        @Override
        public void run(){
    	
        	Log.d("SERVIÇO", "Thread 3 Iniciando");
        	// One connection for the whole session, used for RET_BUSCA inserts and
        	// RET_GRAVA_REGISTRO updates. The sequence replies and the permission wipe open their
        	// own.
        	SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
        	int contadorRecebimento = 0;

        	int numeroRegistros = 0;

        	BufferedReader in = null;
			try {
				
				// Polls every 100 ms until ClientThread has stored the socket. ClientThread starts
				// this thread only after the connect, so the loop normally exits at once.
				while(socketServico == null){
					Thread.sleep(100);
				}
				in = new BufferedReader(new InputStreamReader(socketServico.getInputStream(),"ISO-8859-1"));
				
			} catch (IOException e1) {
				deuerrosocket = true;
				Log.d("SOCKET", "ERROSOCKET4:");
				e1.printStackTrace();
			} catch (InterruptedException e) {
				Log.d("SOCKET", "ERROSOCKET5:");
				deuerrosocket = true;
				e.printStackTrace();
			} 

	        try {
				// Each line is handled independently. Its first field selects the action, and a
				// line can match more than one of the tests below.
				while (true) {
				    String inputLine = in.readLine();
				    // End of stream: the server closed the connection. The thread exits, which
				    // also frees a sender waiting on isAlive.
				    if (inputLine == null){
				    	deuerrosocket = true;
				    	banco.close();
						return;
					}
					// Criptografia
					if(criptografar){
						// Deciphering uses the trimmed line. If it fails, the exception is printed
						// and the line is processed as received.
						try {
							inputLine = SimpleCrypto.decipher(chavecriptografia, inputLine.trim());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// FIM Criptografia	                	  

					Log.d("Socket", "Linha Recebida:" +inputLine);

					// split drops trailing empty strings, so messages ending with the separator
					// produce no empty last field. Each handler assumes its line has the fields it
					// indexes.
					String[] resultados = inputLine.split(separador);
                   	
		        	if ((resultados[0].equals("RET_AUT"))){

		        		// A denial releases the sender. The data wipe further down runs in the
		        		// same pass for this line.
		        		if (resultados[1].equals("N")) {
		        			sempermissao = true;
			        		recebeutudo = true;
						}
		        		else{
							// An accepted reply does not set recebeutudo itself, so the AUT wait
							// continues until a later line or the end of the reader releases it.
							versaoservidor = resultados[2];

							// The comparison runs only when both versions are known. Example: app
							// 2.1 against server 2.2 sets precisaatualizar, and ClientThread then
							// goes straight to the finalizer.
							if (!(versaoapk.equals("") || versaoservidor.equals("")) ) {

								if (!versaoapk.equals(versaoservidor)) {
									Log.d("ATUALIZAR", "PRECISA ATUALIZAR VERSÃO. "
											+ "Servidor:"+versaoservidor +" - "
											+ "Cliente: "+versaoapk);

			        	            precisaatualizar = true;
			                    } else {
				                    precisaatualizar = false;
				                }
							}
			            }
        			}
						
		        	// Rows for any table other than the one currently requested are ignored, so a
		        	// late reply cannot be written with the wrong column list.
		        	if ((resultados[0].equals("RET_BUSCA")) && (tabelasolicitada.equals(resultados[1].trim()))){

						contadorRecebimento = contadorRecebimento + 1;
						// Field 2 is the row number and must equal the running count. Example:
						// after CONT_BUSCA announces 3, rows must arrive numbered 1, 2, 3. The
						// third releases the sender, while a jump flags an error and releases it
						// early.
						if (contadorRecebimento == Integer.parseInt(resultados[2])){
							Object[] valores = ClientSocket.valoresSql(resultados[3]);
							// Placeholders are generated to match the value count, for example
							// five values give ?,?,?,?,?. Rows with an existing key are replaced,
							// so campostabela must list the local columns in the server's value
							// order.
							String sql = "INSERT OR REPLACE INTO "+tabelasolicitada+"("+campostabela+") VALUES("+TextUtils.join(",", Collections.nCopies(valores.length, "?"))+");";
							banco.execSQL(sql, valores);

							if(numeroRegistros == contadorRecebimento){
								recebeutudo = true;
							}
						}
						else {
							Log.d("SOCKET", "ERROSOCKET6:");
							deuerrosocket = true;
							recebeutudo = true;
						}
		        	}
		        	
		        	// Announces how many RET_BUSCA rows follow and restarts the count. With 0
		        	// announced, no row can reach the release test above.
		        	if (resultados[0].equals("CONT_BUSCA")){
		        		numeroRegistros = Integer.parseInt(resultados[2]);
						contadorRecebimento = 0;
		        		Log.d("Socket", "Número de Registros: "+resultados[2]);
		        	}

		        	// Field 1 is the local key sent in the request, field 2 the server-assigned
		        	// number and field 3 the entity type.
		        	if ((resultados[0].equals("RET_BUSCA_SEQUENCIAL"))){
						if (resultados[3].equals("ORCAMENTOS")){
							SQLiteDatabase bancosequorcamento = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
							// Each update is guarded by the unassigned marker (0, or -1 for
							// items), so a repeated reply does not overwrite a number already set.
							bancosequorcamento.execSQL("UPDATE V_PEDIDOS SET PED_ORCAMENTO = ? WHERE PED_CODIGO = ? AND PED_ORCAMENTO = 0", new Object[]{resultados[2], resultados[1]});
							bancosequorcamento.execSQL("UPDATE V_PEDIDO_ITENS SET DIG_ORCAMENTO = ? WHERE PED_CODIGO = ? AND DIG_ORCAMENTO = -1", new Object[]{resultados[2], resultados[1]});
							bancosequorcamento.execSQL("UPDATE V_PEDIDO_PGTO SET PG_ORCAMENTO = ? WHERE PED_CODIGO = ? AND PG_ORCAMENTO = 0 ", new Object[]{resultados[2], resultados[1]});
							bancosequorcamento.close();
						}
						if (resultados[3].equals("CLIENTE")){
							SQLiteDatabase bancosequcliente = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
							// Any existing customer that already has the new code is removed
							// first, so the rename cannot collide with it. The new code then
							// replaces the temporary one in orders, visits and change records.
							// Example: 111 becomes 5000 everywhere.
							bancosequcliente.execSQL("DELETE FROM CLI_FOR WHERE CLI_CODIGO = ?", new Object[]{resultados[2]});
							bancosequcliente.execSQL("UPDATE CLI_FOR SET CLI_CODIGO = ? WHERE CLI_CODIGO = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.execSQL("UPDATE V_PEDIDOS SET PED_CLIENTE = ? WHERE PED_CLIENTE = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_CLIENTE = ? WHERE VIS_CLIENTE = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_CODCLIENTE = ? WHERE ALT_CODCLIENTE = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.close();
						}
						if (resultados[3].equals("ALTERACLIENTE")){
							SQLiteDatabase bancosequcliente = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
							bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_ID = ? WHERE ALT_SEQU = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.close();
						}
						if (resultados[3].equals("VISITAS")){
							SQLiteDatabase bancosequcliente = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
							bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_SEQUENCIAL = ? WHERE VIS_ID = ?", new Object[]{resultados[2], resultados[1]});
							bancosequcliente.close();
						}
		        	}

		        	// Only OK replies change local rows. Field 2 names the table and field 4
		        	// carries the key value that was sent.
		        	if ((resultados[0].equals("RET_GRAVA_REGISTRO"))){
		        		Log.d("LOG", "retorno de gravação de registro");
		        		String recebe = resultados[1];
		        		if (recebe.equals("OK")){
		        			
							// The connection may have been closed by the permission wipe, so it is
							// reopened before the acknowledgement updates.
							if (!banco.isOpen()) {
								banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
							}
                    	
		        			if (resultados[2].equals("V_PEDIDOS")){
		        				String query = "UPDATE V_PEDIDOS SET PED_EXPORTADO = 'S' WHERE PED_CODIGO = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
			        		}
		        			if (resultados[2].equals("V_PEDIDO_ITENS")){
		        				String query = "UPDATE V_PEDIDO_ITENS SET ITE_EXPORTADO = 'S' WHERE ID_ITEPEDIDO = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
		        			}
		        			if (resultados[2].equals("V_PEDIDO_PGTO")){
		        				String query = "UPDATE V_PEDIDO_PGTO SET PG_EXPORTADO = 'S' WHERE ID_PGTOPEDIDO = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
		        			}

		        			if (resultados[2].equals("CLI_FOR")){
								Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getApplicationContext());

								List<Cli_for> cliforNaBase = cli_forDAO.recuperarMaximo();
								if (cliforNaBase.size() > 0){
									Cli_for cliforRecuperado = cliforNaBase.get(0);

									cliforRecuperado.getDig_alteracao();
									cliforRecuperado.getCli_vendedor();
								}

		        				// Clearing the -1 marker stops the customer from being sent again
		        				// by later sessions.
		        				String query = "UPDATE CLI_FOR SET DIG_ALTERACAO = 0 WHERE CLI_CODIGO = ?";
		        				Log.d("LOG", "Retornou: Query: "+query);
		        				banco.execSQL(query, new Object[]{resultados[4]});
			        		}
		        			if (resultados[2].equals("V_ENVIAEMAIL")){
		        				String query = "UPDATE V_PEDIDOS SET PED_ENVIOUEMAIL = 'S' WHERE PED_CODIGO = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
		        			}

		        			if (resultados[2].equals("V_ALTERACLIENTE")){
		        				String query = "UPDATE V_ALTERACLIENTE SET ALT_ENVIADO = 'S' WHERE ALT_ID = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
		        			}

		        			if (resultados[2].equals("V_VISITAS")){
		        				String query = "UPDATE V_VISITAS SET VIS_EXPORTADO = 'S' WHERE VIS_SEQUENCIAL = ?";
		        				banco.execSQL(query, new Object[]{resultados[4]});
		        			}
		        		}
		        	}
		        	// Any line starting with 9999 ends the current wait. The substring call
		        	// expects lines of at least four characters, and a shorter line would throw an
		        	// exception that this loop does not catch.
		        	if ( inputLine.substring(0,4).equals("9999") ){

		        		recebeutudo = true;

		        		// Success is recorded only for the finalizer exchange of a session that
		        		// had no version mismatch, permission denial or download problem.
		        		if (envioufinalizador && !precisaatualizar && !sempermissao && !deuproblemaatualizacao) {
	                        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
	                        SharedPreferences.Editor editor = settings.edit();
	                        editor.putString("data_atualizacao", Rotinas.getCurrentDate());
	                        editor.putString("atualizacaoOK", "S");
	                        editor.commit();
		        		}
		        	}

		        	// Aparelho sem permissão: remove os dados recebidos do servidor
		        	if (sempermissao) {
					   	// Runs once, on the denied RET_AUT line, and only when no update is
					   	// pending. Downloaded reference data is removed, while orders, visits and
					   	// change records are left in place.
					   	if (!precisaatualizar && resultados[0].equals("RET_AUT")) {
			        		Log.d("ATUALIZAR", "Vai precisar apagar tudo");
			        		banco.close();
			        		banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
			        		banco.execSQL("DELETE FROM V_computadores_liberados");
			        		banco.execSQL("DELETE FROM cidades");
			        		// Customers still carrying a temporary CPF/CNPJ code are kept, since
			        		// they exist only on this device and have not reached the server.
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
			} catch (IOException e1) {
				// Reached on socket errors, including the socket being closed at the end of a
				// session. It releases the sender and frees the session flags so PrincipalThread
				// can start the next session.
				Log.d("SOCKET", "ERROSOCKET7:"+e1.getMessage());
				estarodando = false;
				conectado = false;
				deuerrosocket = true;
				recebeutudo = true;
				SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas",MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
				editor.putString("AtualizandoAutomaticamente", "N");
				editor.commit();

				banco.close();
					
				e1.printStackTrace();
			}
		}
    }

    /**
     * Returns PAR_VALOR of the first Parametrosmanuais row with the given name, or an empty string
     * when there is none. Callers compare the result with S or N, so a missing parameter counts as
     * neither.
     */
    public String recuperaparametro(String nomeparametro){

		String retorno = "";
		Parametrosmanuais recuperado;
		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
		// The name is concatenated into the filter inside quotes. The names passed in this class
		// are fixed literals without quotes.
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeparametro+"'","");
		if (peNaBase.size()>0){
			recuperado = peNaBase.get(0);
			retorno  = recuperado.getPar_valor();
		}

		return retorno;
    }

    /**
     * Stores the secondary address. encerraSocket copies it into SERVER_IP when it retries a
     * failed session.
     */
    public static void setServerName2(String ipservidor) {

		SERVER_IP2 = ipservidor;
	}

}
