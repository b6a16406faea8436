/*
 * Upgrades the app's local SQLite database "Digiadmmobilevendas" in place while showing progress
 * and a running log on screen. A worker thread calls atualizabanco(), which first renames old
 * tables through acertanometabelas. For each table it then runs a CREATE TABLE through the
 * one-argument overload, followed by one column-adding call per column through the four-argument
 * overload. Each helper opens the database, runs its statements, turns any exception into a log
 * line and closes the database again, so one failing statement never stops the sequence. When the
 * sequence ends, the main thread stores the app's versionName in preferences and calls
 * Rotinas.chamatela for MenuPrincipal.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen that brings the local SQLite schema up to the layout this build expects. onCreate starts
 * the whole upgrade on its own thread; when it is done, the screen records the app version in
 * preferences as the schema version, and then leaves for the main menu. Every step is written to
 * be re-run safely: existing tables and columns make their statements fail, and the failure is
 * only logged.
 */
public class EstruturaBanco extends Activity {

	/**
	 * Holds the versionName read in onCreate. It stays empty if the package lookup throws, and
	 * whatever it holds at the end is what gets saved under "versaobancodedados".
	 */
	String versaoexecutavel = "";
	/**
	 * Status line that reads "Aguarde...." while the upgrade runs and is replaced by the
	 * completion text at the end.
	 */
	TextView textView1;
	/**
	 * Shows the table whose column is being checked; it is set from the four-argument
	 * atualizabanco on every call.
	 */
	TextView textView2;
	/**
	 * Shows the column being checked, set together with textView2.
	 */
	TextView textView3;
	/**
	 * Log view; addlog appends one line per call for the whole run, so its text only grows while
	 * this screen is open.
	 */
	TextView textView4;
	/**
	 * Set up here with a click handler that goes to MenuPrincipal with an empty message.
	 */
	Button button1;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_estruturabanco);
        
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		// Lets the TextView scroll its own text, which the log needs once its lines outgrow the
		// view's height.
		textView4.setMovementMethod(new ScrollingMovementMethod());
		
		button1 = (Button) findViewById(R.id.button1);
		button1.setText("Retornar a tela de acesso ao sistema.");

		
		button1.setOnClickListener(new View.OnClickListener() {
				@Override
	            public void onClick(View v) {
					// Passes an empty message to Rotinas.chamatela, unlike the automatic exit at
					// the end of the upgrade, which passes a completion text.
					Rotinas.chamatela(MenuPrincipal.class, EstruturaBanco.this, "", true, null);
	            }
	        });

		
		textView1.setText("Aguarde....");
		// The log starts with this header, and each addlog call appends a newline plus its text
		// after it.
		textView4.setText("LOG:");
		
        
        //pega a versao do aplicativo
		try {
			// The lookup uses flags 0, which is enough to read versionName.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

		     versaoexecutavel = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
		     // On failure only the stack trace is printed; the upgrade still runs and an empty
		     // version is stored at the end.
		     e.printStackTrace();
		}

		// Runs on its own thread, so the screen shows its progress meanwhile. Everything below runs
		// back on the main thread, and only once the upgrade has finished.
		new Thread(new Runnable() {
			public void run() {
		// Each helper call is synchronous, so the order of calls inside atualizabanco() is exactly
		// the order in which the SQL runs.
		atualizabanco();
		runOnUiThread(new Runnable() {
			public void run() {

		// This runnable is posted after every addlog post made by the worker, so all earlier log
		// lines have already been applied when it runs.
		textView1.setText("Concluído com sucesso.");
	        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        // The version is written only after the whole sequence returns, even if some
	        // statements failed and were only logged.
	        editor.putString("versaobancodedados", versaoexecutavel);
	        // commit writes the preference synchronously before the screen moves on; its boolean
	        // result is not checked.
	        editor.commit();	
		
		
		// grava no log o final da atualizacao
		addlog("**********************************************");
		// Here addlog is called on the main thread, where runOnUiThread runs its runnable at once,
		// so these lines land in order after the worker's log.
		addlog("");
		addlog("");
		addlog("Concluído com sucesso.");
		addlog("");
		addlog("");
		addlog("**********************************************");

		button1.setVisibility(2);
		
		// Runs after the preference is committed, so the stored version is already in place when
		// the next screen opens.
		Rotinas.chamatela(MenuPrincipal.class, EstruturaBanco.this, "Base de dados atualizada", true, null);
			}
		});
			}
		}).start();
	}
	

	
	
    /**
     * Adds nothing beyond the superclass; the worker thread keeps running whatever the lifecycle
     * does.
     */
    protected void onStop(){
    	super.onStop();
	}

    /**
     * Can be called from the worker or from the main thread. The text is captured as final by the
     * runnable, and posts from one thread are applied in the order they were made.
     */
    public void addlog(final String texto) {
		runOnUiThread(new Runnable() {
			public void run() {
		// Reads the current text and appends to it, so the whole log is rebuilt on every call.
		textView4.setText(textView4.getText()+"\n"+texto);
			}
		});
    }
    
    /**
     * super is never called, so Back cannot close this screen while the upgrade is on it. The only
     * exits are the automatic one at the end of the upgrade and button1, which the layout keeps
     * hidden until then.
     */
    @Override
    public void onBackPressed() {
    	Rotinas.exibemensagem("Aguarde a conclusão da atualização da base de dados.", getApplicationContext());
    }
	
	// cria o campo na tabela caso ainda nao exista
	public void atualizabanco(final String tab, final String campo, String typ, String valorpadrao) {
		// Adds one column to one table and reports each outcome in the log. For example,
		// ("Cidades", "cid_nome", "String", "") probes with "SELECT cid_nome FROM Cidades LIMIT
		// 1;" and then tries "ALTER TABLE Cidades ADD cid_nome TEXT". If that column already
		// exists, the ALTER throws and the log shows "Campo já existe.".
		boolean campoexiste;
		
		// Only the label update is posted to the UI thread; the SQL below goes on without waiting
		// for it, so the labels can lag slightly behind the work.
		runOnUiThread(new Runnable() {
			public void run() {
		textView2.setText("Tabela: "+tab);
		textView3.setText("Campo: "+campo);
			}
		});
		
		// Every call opens its own connection and closes it at the end, so no database handle is
		// kept between the many calls made by atualizabanco().
		SQLiteDatabase banco1 = openOrCreateDatabase("Digiadmmobilevendas",
        		0, null);

		campoexiste = false;
		// Table and column names are joined straight into the SQL text, so they must be plain
		// identifiers like the ones passed in atualizabanco().
		String sql = "SELECT "+campo+" FROM "+tab+" LIMIT 1;";

		try {
			// Missing table or column makes this statement fail, leaving campoexiste false. It
			// becomes true only if execSQL returns without throwing.
			banco1.execSQL(sql);
			campoexiste = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Logged after the probe and before the ALTER, so each call leaves at least this line and
		// one outcome line in the log.
		addlog("Verificando campo ("+campo+") da tabela ("+tab+")");

		try {
				// This is the real existence test. SQLite rejects ADD for a column that is already
				// present (or for a missing table), which jumps to the "Campo já existe." branch.
				// typ is the declared type, so it follows SQLite's affinity rules rather than Java
				// types. "int" gives INTEGER affinity and "Double" gives REAL; "String" is declared
				// as TEXT, as in the CREATE statements, so text such as a CEP keeps its leading zeros.
				banco1.execSQL("ALTER TABLE "+tab+ " ADD "+ campo+ " "+ (typ.equals("String") ? "TEXT" : typ));

				// Reached only when the ALTER succeeded, that is, when the column has just been
				// created.
				addlog("Criando campo");
				// The default value is written only when the probe could not read the column.
				// After a successful ADD that is the usual case.
				if(campoexiste == false) {
					// valorpadrao is placed inside quotes in the SQL. Every call in this file
					// passes "", so a newly added column is set to an empty string on every
					// existing row instead of being left NULL.
					banco1.execSQL("update "+tab+" set "+campo+ " = '"+valorpadrao+"'");
					addlog("Definindo valor padrão.");
				}

			try {
				// After any successful ADD, this sets dig_alteracao to 0 on every row of the
				// table. That includes the case where the column just added is dig_alteracao
				// itself.
				banco1.execSQL("update "+tab+" set dig_alteracao = 0; ");
			}
			catch (Exception e) {
				// Hit for tables created without dig_alteracao, such as Contadores, V_pedidos,
				// V_pedido_itens, V_pedido_pgto, V_alteracliente and V_visitas, each time one of
				// their columns is added.
				addlog("Campo Dig_alteracao na tabela "+ tab+" não existe.");
			}

		}
		catch (Exception e) {
			// This catch also receives a failure of the default-value update at the earlier step,
			// which is then logged with the same "Campo já existe." text.
			addlog("Campo já existe.");
			e.printStackTrace();
		}
		// Both try blocks catch Exception, so any SQL failure still reaches this close.
		banco1.close();
	}


	/**
	 * Runs one statement as given; here it carries each CREATE TABLE. When the table already
	 * exists, the CREATE fails, its message is logged and the existing table and rows are left as
	 * they were.
	 */
	public void atualizabanco(String script) {
		SQLiteDatabase banco1 = openOrCreateDatabase("Digiadmmobilevendas",
				0, null);

		try {
			banco1.execSQL(script);
		}
		catch (Exception e) {
			addlog(e.getMessage());
			e.printStackTrace();
		}
		banco1.close();
	}


	/**
	 * A blank or empty novonome drops nomeantigo; any other value renames it. Every call in this
	 * file passes a non-blank name, so only renames happen here.
	 */
	public void acertanometabelas(String nomeantigo, String novonome) {
		SQLiteDatabase banco1 = openOrCreateDatabase("Digiadmmobilevendas",
				0, null);

		try {
			if(novonome.trim().equals("")) {
				// DROP TABLE without IF EXISTS fails when the table is missing; the error goes to
				// the log like any other.
				banco1.execSQL("DROP TABLE "+nomeantigo+";");
			}
			else {
				// The rename fails when nomeantigo does not exist, as on a fresh install, or when
				// novonome is already taken. Either way the message is logged and the sequence
				// continues.
				banco1.execSQL("ALTER TABLE "+nomeantigo+" RENAME TO "+novonome+";");
			}
		}
		catch (Exception e) {
			addlog(e.getMessage());
			e.printStackTrace();
		}
		banco1.close();
	}


	/**
	 * Renames run before any CREATE TABLE, so an old table renamed here is already in place when
	 * its V_ name is created below. That CREATE then fails and the old rows are kept. Each table
	 * is then widened by its column calls.
	 */
	public void atualizabanco() {
	// Moves the old table to the name created further down at V_alteracliente, which keeps its
	// rows.
	acertanometabelas("Alteracliente", "V_alteracliente");
	acertanometabelas("Flex", "V_flex");
	acertanometabelas("PEDIDOS", "V_pedidos");
	acertanometabelas("PEDIDO_ITENS", "V_pedido_itens");
	acertanometabelas("PEDIDO_PGTO", "V_pedido_pgto");
	// PEDIDOS and EXT_PEDIDOS both target V_pedidos. Whichever rename runs second finds the target
	// taken, fails with a logged message and leaves its own table under the old name; the same
	// holds for the two item and payment pairs below.
	acertanometabelas("EXT_PEDIDOS", "V_pedidos");
	acertanometabelas("EXT_PEDIDO_ITENS", "V_pedido_itens");
	acertanometabelas("EXT_PEDIDO_PGTO", "V_pedido_pgto");


		// Each table follows the same pattern: CREATE with every column, then one call per column.
		// On a new database the CREATE builds the full table and each column call logs "Campo já
		// existe."; on an older one the CREATE fails and only the missing columns are added.
		atualizabanco("CREATE TABLE Cidades(cid_codigo INTEGER,  cid_nome TEXT,  cid_uf TEXT,  cid_cep TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( cid_codigo ))");
		// Keep this column list matching the CREATE above, so that new and upgraded databases end
		// up with the same columns.
		atualizabanco("Cidades", "cid_codigo", "int","");
		atualizabanco("Cidades", "cid_nome", "String","");
		atualizabanco("Cidades", "cid_uf", "String","");
		atualizabanco("Cidades", "cid_cep", "String","");
		atualizabanco("Cidades", "dig_alteracao", "int","");

		// The key of Cli_for is cli_codigo as TEXT, which Clifor_vend below also uses for its
		// cli_codigo.
		atualizabanco("CREATE TABLE Cli_for(cli_codigo TEXT,  cli_razao TEXT,  cli_fantasia TEXT,  cli_tppessoa TEXT,  cli_dtregistro TEXT,  cli_fj TEXT,  cli_cpf TEXT,  cli_cnpj TEXT,  cli_rg_insc TEXT,  cli_cdprodutor TEXT,  cli_data_nasci TEXT,  cli_spc TEXT,  cli_dtneg TEXT,  cli_dtreab TEXT,  cli_categoria TEXT,  cli_endereco TEXT,  cli_bairro TEXT,  cli_telefone TEXT,  cli_fax TEXT,  cli_celular TEXT,  cli_enquadramento INTEGER,  cli_cidade INTEGER,  cli_uf TEXT,  cli_cep TEXT,  cli_email TEXT,  cli_contato TEXT,  cli_fone_contato TEXT,  cli_observacao TEXT,  cli_vlr_limite double,  cli_pto_referencia INTEGER,  cli_vendedor INTEGER,  cli_digfl INTEGER,  cli_desc_esp double,  dig_alteracao INTEGER,  cli_condpgto INTEGER,  PRIMARY KEY( cli_codigo ))");
		atualizabanco("Cli_for", "cli_codigo", "String","");
		atualizabanco("Cli_for", "cli_razao", "String","");
		atualizabanco("Cli_for", "cli_fantasia", "String","");
		atualizabanco("Cli_for", "cli_tppessoa", "String","");
		atualizabanco("Cli_for", "cli_dtregistro", "String","");
		atualizabanco("Cli_for", "cli_fj", "String","");
		atualizabanco("Cli_for", "cli_cpf", "String","");
		atualizabanco("Cli_for", "cli_cnpj", "String","");
		atualizabanco("Cli_for", "cli_rg_insc", "String","");
		atualizabanco("Cli_for", "cli_cdprodutor", "String","");
		atualizabanco("Cli_for", "cli_data_nasci", "String","");
		atualizabanco("Cli_for", "cli_spc", "String","");
		atualizabanco("Cli_for", "cli_dtneg", "String","");
		atualizabanco("Cli_for", "cli_dtreab", "String","");
		atualizabanco("Cli_for", "cli_categoria", "String","");
		atualizabanco("Cli_for", "cli_endereco", "String","");
		atualizabanco("Cli_for", "cli_bairro", "String","");
		atualizabanco("Cli_for", "cli_telefone", "String","");
		atualizabanco("Cli_for", "cli_fax", "String","");
		atualizabanco("Cli_for", "cli_celular", "String","");
		atualizabanco("Cli_for", "cli_enquadramento", "int","");
		atualizabanco("Cli_for", "cli_cidade", "int","");
		atualizabanco("Cli_for", "cli_uf", "String","");
		atualizabanco("Cli_for", "cli_cep", "String","");
		atualizabanco("Cli_for", "cli_email", "String","");
		atualizabanco("Cli_for", "cli_contato", "String","");
		atualizabanco("Cli_for", "cli_fone_contato", "String","");
		atualizabanco("Cli_for", "cli_observacao", "String","");
		// "Double" and the "double" in the CREATE both contain "DOUB", so SQLite gives both REAL
		// affinity and new and upgraded databases agree.
		atualizabanco("Cli_for", "cli_vlr_limite", "Double","");
		atualizabanco("Cli_for", "cli_pto_referencia", "int","");
		atualizabanco("Cli_for", "cli_vendedor", "int","");
		atualizabanco("Cli_for", "cli_digfl", "int","");
		atualizabanco("Cli_for", "cli_desc_esp", "Double","");
		atualizabanco("Cli_for", "dig_alteracao", "int","");
        // cli_condpgto is the last column in the CREATE as well, so an upgraded table that gains
        // it has the same column order as a new one.
        atualizabanco("Cli_for", "cli_condpgto", "int","");

		atualizabanco("CREATE TABLE Cond_pgto(cpg_codigo INTEGER,  cpg_descricao TEXT,  cpg_acrescimo double,  cpg_altacrescimo TEXT,  cpg_primeirovencto INTEGER,  cpg_desconto double,  cpg_altdesconto TEXT,  cpg_opcao TEXT,  cpg_historico INTEGER,  cpg_pedeentrada TEXT,  cpg_qtparcelas INTEGER,  cpg_intervalo INTEGER,  cpg_mostrar TEXT,  cpg_valorminimo double,  dig_alteracao INTEGER,  PRIMARY KEY( cpg_codigo ))");
		atualizabanco("Cond_pgto", "cpg_codigo", "int","");
		atualizabanco("Cond_pgto", "cpg_descricao", "String","");
		atualizabanco("Cond_pgto", "cpg_acrescimo", "Double","");
		atualizabanco("Cond_pgto", "cpg_altacrescimo", "String","");
		atualizabanco("Cond_pgto", "cpg_primeirovencto", "int","");
		atualizabanco("Cond_pgto", "cpg_desconto", "Double","");
		atualizabanco("Cond_pgto", "cpg_altdesconto", "String","");
		atualizabanco("Cond_pgto", "cpg_opcao", "String","");
		atualizabanco("Cond_pgto", "cpg_historico", "int","");
		atualizabanco("Cond_pgto", "cpg_pedeentrada", "String","");
		atualizabanco("Cond_pgto", "cpg_qtparcelas", "int","");
		atualizabanco("Cond_pgto", "cpg_intervalo", "int","");
		atualizabanco("Cond_pgto", "cpg_mostrar", "String","");
		atualizabanco("Cond_pgto", "cpg_valorminimo", "Double","");
		atualizabanco("Cond_pgto", "dig_alteracao", "int","");

		// Contadores has no dig_alteracao, so each column this pair adds also logs the missing
		// dig_alteracao message.
		atualizabanco("CREATE TABLE Contadores(con_nome TEXT,  con_contador INTEGER,  PRIMARY KEY( con_nome ))");
		atualizabanco("Contadores", "con_nome", "String","");
		atualizabanco("Contadores", "con_contador", "int","");

		atualizabanco("CREATE TABLE Contasre(rec_sequ INTEGER,  fla_filial INTEGER,  rec_ordem INTEGER,  rec_totparc INTEGER,  rec_clifor INTEGER,  rec_observacao TEXT,  rec_dtlancto TEXT,  rec_dtvencto TEXT,  rec_valor double,  rec_liquido double,  dig_alteracao INTEGER,  rec_opcao TEXT,  rec_letra TEXT,  PRIMARY KEY( rec_sequ ))");
		atualizabanco("Contasre", "rec_sequ", "int","");
		atualizabanco("Contasre", "fla_filial", "int","");
		atualizabanco("Contasre", "rec_ordem", "int","");
		atualizabanco("Contasre", "rec_totparc", "int","");
		atualizabanco("Contasre", "rec_clifor", "int","");
		atualizabanco("Contasre", "rec_observacao", "String","");
		atualizabanco("Contasre", "rec_dtlancto", "String","");
		atualizabanco("Contasre", "rec_dtvencto", "String","");
		atualizabanco("Contasre", "rec_valor", "Double","");
		atualizabanco("Contasre", "rec_liquido", "Double","");
		atualizabanco("Contasre", "dig_alteracao", "int","");
		atualizabanco("Contasre", "rec_opcao", "String","");
		atualizabanco("Contasre", "rec_letra", "String","");

		// Only the key and dig_alteracao are kept here, one row per rec_sequ.
		atualizabanco("CREATE TABLE Contasre_exclusao(rec_sequ INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( rec_sequ ))");
		atualizabanco("Contasre_exclusao", "rec_sequ", "int","");
		atualizabanco("Contasre_exclusao", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Enquadramentofiscal(ef_codigo INTEGER,  ef_descricao TEXT,  ef_revendedor TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( ef_codigo ))");
		atualizabanco("Enquadramentofiscal", "ef_codigo", "int","");
		atualizabanco("Enquadramentofiscal", "ef_descricao", "String","");
		atualizabanco("Enquadramentofiscal", "ef_revendedor", "String","");
		atualizabanco("Enquadramentofiscal", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Filiais(fl_codigo INTEGER,  fl_descricao TEXT,  fl_cidade INTEGER,  fl_endereco TEXT,  fl_bairro TEXT,  fl_cep TEXT,  fl_fone TEXT,  fl_cnpj TEXT,  fl_insc_est TEXT,  fl_icms TEXT,  fl_substituicao TEXT,  fl_cumulativo TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( fl_codigo ))");
		atualizabanco("Filiais", "fl_codigo", "int","");
		atualizabanco("Filiais", "fl_descricao", "String","");
		atualizabanco("Filiais", "fl_cidade", "int","");
		atualizabanco("Filiais", "fl_endereco", "String","");
		atualizabanco("Filiais", "fl_bairro", "String","");
		atualizabanco("Filiais", "fl_cep", "String","");
		atualizabanco("Filiais", "fl_fone", "String","");
		atualizabanco("Filiais", "fl_cnpj", "String","");
		atualizabanco("Filiais", "fl_insc_est", "String","");
		atualizabanco("Filiais", "fl_icms", "String","");
		atualizabanco("Filiais", "fl_substituicao", "String","");
		atualizabanco("Filiais", "fl_cumulativo", "String","");
		atualizabanco("Filiais", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Grupos(gru_codigo INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( gru_codigo ))");
		atualizabanco("Grupos", "gru_codigo", "int","");
		atualizabanco("Grupos", "dig_alteracao", "int","");

		// The four-column primary key exists only when the CREATE succeeds; the column calls below
		// can add a missing key column only as a plain column.
		atualizabanco("CREATE TABLE Icms(tab_codigo INTEGER,  icm_uforigem TEXT,  icm_uf TEXT,  icm_enquadramento INTEGER,  icm_cst TEXT,  icm_basecompra double,  icm_icmcompra double,  icm_basevenda double,  icm_icmvenda double,  dig_alteracao INTEGER,  PRIMARY KEY( tab_codigo , icm_uforigem , icm_uf , icm_enquadramento ))");
		atualizabanco("Icms", "tab_codigo", "int","");
		atualizabanco("Icms", "icm_uforigem", "String","");
		atualizabanco("Icms", "icm_uf", "String","");
		atualizabanco("Icms", "icm_enquadramento", "int","");
		atualizabanco("Icms", "icm_cst", "String","");
		atualizabanco("Icms", "icm_basecompra", "Double","");
		atualizabanco("Icms", "icm_icmcompra", "Double","");
		atualizabanco("Icms", "icm_basevenda", "Double","");
		atualizabanco("Icms", "icm_icmvenda", "Double","");
		atualizabanco("Icms", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Lista_preco(lst_codigo INTEGER,  lst_descricao TEXT,  dig_alteracao INTEGER,  lst_comissao double,  PRIMARY KEY( lst_codigo ))");
		atualizabanco("Lista_preco", "lst_codigo", "int","");
		atualizabanco("Lista_preco", "lst_descricao", "String","");
		atualizabanco("Lista_preco", "dig_alteracao", "int","");
		atualizabanco("Lista_preco", "lst_comissao", "Double","");

		// Keyed by pai_sequ plus ite_sequ, so items of one Mvto_pai row are told apart by
		// ite_sequ.
		atualizabanco("CREATE TABLE Mvto_item(pai_sequ INTEGER,  ite_sequ INTEGER,  ite_prdcodigo INTEGER,  ite_qtde double,  ite_unitario double,  ite_total double,  ite_cancelado INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( pai_sequ , ite_sequ ))");
		atualizabanco("Mvto_item", "pai_sequ", "int","");
		atualizabanco("Mvto_item", "ite_sequ", "int","");
		atualizabanco("Mvto_item", "ite_prdcodigo", "int","");
		atualizabanco("Mvto_item", "ite_qtde", "Double","");
		atualizabanco("Mvto_item", "ite_unitario", "Double","");
		atualizabanco("Mvto_item", "ite_total", "Double","");
		atualizabanco("Mvto_item", "ite_cancelado", "int","");
		atualizabanco("Mvto_item", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Mvto_pai(pai_sequ INTEGER,  pai_filial INTEGER,  pai_documento TEXT,  pai_modelo TEXT,  pai_serie TEXT,  pai_tipodoc TEXT,  pai_tpoperacao INTEGER,  pai_entsai TEXT,  pai_opcao TEXT,  pai_clifor INTEGER,  pai_dtemissao TEXT,  pai_totaldoc double,  pai_cancelada INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( pai_sequ ))");
		atualizabanco("Mvto_pai", "pai_sequ", "int","");
		atualizabanco("Mvto_pai", "pai_filial", "int","");
		atualizabanco("Mvto_pai", "pai_documento", "String","");
		atualizabanco("Mvto_pai", "pai_modelo", "String","");
		atualizabanco("Mvto_pai", "pai_serie", "String","");
		atualizabanco("Mvto_pai", "pai_tipodoc", "String","");
		atualizabanco("Mvto_pai", "pai_tpoperacao", "int","");
		atualizabanco("Mvto_pai", "pai_entsai", "String","");
		atualizabanco("Mvto_pai", "pai_opcao", "String","");
		atualizabanco("Mvto_pai", "pai_clifor", "int","");
		atualizabanco("Mvto_pai", "pai_dtemissao", "String","");
		atualizabanco("Mvto_pai", "pai_totaldoc", "Double","");
		atualizabanco("Mvto_pai", "pai_cancelada", "int","");
		atualizabanco("Mvto_pai", "dig_alteracao", "int","");

		// ncm_codigo is TEXT and the table key, which Produtos.prd_ncm (also TEXT) can match.
		atualizabanco("CREATE TABLE Ncm(ncm_codigo TEXT,  ncm_icms INTEGER,  ncm_piscofins INTEGER,  ncm_ipi double,  dig_alteracao INTEGER,  PRIMARY KEY( ncm_codigo ))");
		atualizabanco("Ncm", "ncm_codigo", "String","");
		atualizabanco("Ncm", "ncm_icms", "int","");
		atualizabanco("Ncm", "ncm_piscofins", "int","");
		atualizabanco("Ncm", "ncm_ipi", "Double","");
		atualizabanco("Ncm", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Parametrosmanuais(par_nome TEXT,  par_valor TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( par_nome ))");
		atualizabanco("Parametrosmanuais", "par_nome", "String","");
		atualizabanco("Parametrosmanuais", "par_valor", "String","");
		atualizabanco("Parametrosmanuais", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Piscofins(pis_codigo INTEGER,  pis_enquadramento INTEGER,  pis_pis double,  pis_pisentrada double,  pis_cstpis TEXT,  pis_cstpisentrada TEXT,  pis_cofins double,  pis_cofinsentrada double,  pis_cstcofins TEXT,  pis_cstcofinsentrada TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( pis_codigo , pis_enquadramento ))");
		atualizabanco("Piscofins", "pis_codigo", "int","");
		atualizabanco("Piscofins", "pis_enquadramento", "int","");
		atualizabanco("Piscofins", "pis_pis", "Double","");
		atualizabanco("Piscofins", "pis_pisentrada", "Double","");
		atualizabanco("Piscofins", "pis_cstpis", "String","");
		atualizabanco("Piscofins", "pis_cstpisentrada", "String","");
		atualizabanco("Piscofins", "pis_cofins", "Double","");
		atualizabanco("Piscofins", "pis_cofinsentrada", "Double","");
		atualizabanco("Piscofins", "pis_cstcofins", "String","");
		atualizabanco("Piscofins", "pis_cstcofinsentrada", "String","");
		atualizabanco("Piscofins", "dig_alteracao", "int","");


        atualizabanco("CREATE TABLE Pontoref(loc_codigo INTEGER,  loc_descricao TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( loc_codigo ))");
        atualizabanco("Pontoref", "loc_codigo", "int","");
        atualizabanco("Pontoref", "loc_descricao", "String","");
        atualizabanco("Pontoref", "dig_alteracao", "int","");

		// Columns at the end of this CREATE, such as prd_grpacodigo, prd_saldos, prd_precopromo
		// and prd_dtvectopromo, are the ones most likely to be added by the calls below on an
		// older database.
		atualizabanco("CREATE TABLE Produtos(prd_codigo INTEGER,  prd_descricao TEXT,  prd_origem TEXT,  prd_complemento TEXT,  prd_tipo TEXT,  prd_unidade INTEGER,  prd_grupo INTEGER,  prd_subgrupo INTEGER,  prd_ncm TEXT,  prd_venda double,  prd_avista double,  prd_peso double,  prd_pesoliquido double,  prd_ativo TEXT,  prd_fracionada TEXT,  prd_barra TEXT,  prd_cubico double,  prd_volume double,  prd_referencia TEXT,  dig_alteracao INTEGER,  prd_grpacodigo INTEGER,  prd_saldos double,  prd_precopromo double,  prd_dtvectopromo TEXT,  PRIMARY KEY( prd_codigo ))");
		atualizabanco("Produtos", "prd_codigo", "int","");
		atualizabanco("Produtos", "prd_descricao", "String","");
		atualizabanco("Produtos", "prd_origem", "String","");
		atualizabanco("Produtos", "prd_complemento", "String","");
		atualizabanco("Produtos", "prd_tipo", "String","");
		atualizabanco("Produtos", "prd_unidade", "int","");
		atualizabanco("Produtos", "prd_grupo", "int","");
		atualizabanco("Produtos", "prd_subgrupo", "int","");
		atualizabanco("Produtos", "prd_ncm", "String","");
		atualizabanco("Produtos", "prd_venda", "Double","");
		atualizabanco("Produtos", "prd_avista", "Double","");
		atualizabanco("Produtos", "prd_peso", "Double","");
		atualizabanco("Produtos", "prd_pesoliquido", "Double","");
		atualizabanco("Produtos", "prd_ativo", "String","");
		atualizabanco("Produtos", "prd_fracionada", "String","");
		atualizabanco("Produtos", "prd_barra", "String","");
		atualizabanco("Produtos", "prd_cubico", "Double","");
		atualizabanco("Produtos", "prd_volume", "Double","");
		atualizabanco("Produtos", "prd_referencia", "String","");
		atualizabanco("Produtos", "dig_alteracao", "int","");
		atualizabanco("Produtos", "prd_grpacodigo", "int","");
		atualizabanco("Produtos", "prd_saldos", "Double","");

        // ADD appends at the end of the table, so on an upgraded database these two land after any
        // column added before them; positional reads must not depend on this order.
        atualizabanco("Produtos", "prd_precopromo", "Double","");
        atualizabanco("Produtos", "prd_dtvectopromo", "String","");

		atualizabanco("CREATE TABLE Prod_listapreco(lst_codigo INTEGER,  lst_produto INTEGER,  lst_venda double,  dig_alteracao INTEGER,  PRIMARY KEY( lst_codigo , lst_produto ))");
		atualizabanco("Prod_listapreco", "lst_codigo", "int","");
		atualizabanco("Prod_listapreco", "lst_produto", "int","");
		atualizabanco("Prod_listapreco", "lst_venda", "Double","");
		atualizabanco("Prod_listapreco", "dig_alteracao", "int","");

		// Two-column key: one stock row per product and branch.
		atualizabanco("CREATE TABLE Saldos(prd_codigo INTEGER,  sld_filial INTEGER,  sld_quantidade double,  dig_alteracao INTEGER,  sld_qtdvendida double,  sld_qtdfutura double,  PRIMARY KEY( prd_codigo , sld_filial ))");
		atualizabanco("Saldos", "prd_codigo", "int","");
		atualizabanco("Saldos", "sld_filial", "int","");
		atualizabanco("Saldos", "sld_quantidade", "Double","");
		atualizabanco("Saldos", "dig_alteracao", "int","");
		atualizabanco("Saldos", "sld_qtdvendida", "Double","");
		atualizabanco("Saldos", "sld_qtdfutura", "Double","");

		atualizabanco("CREATE TABLE Subgrupo(gru_codigo INTEGER,  sgr_codigo INTEGER,  sgr_descricao TEXT,  sgr_descontomaximo double,  dig_alteracao INTEGER,  PRIMARY KEY( gru_codigo , sgr_codigo ))");
		atualizabanco("Subgrupo", "gru_codigo", "int","");
		atualizabanco("Subgrupo", "sgr_codigo", "int","");
		atualizabanco("Subgrupo", "sgr_descricao", "String","");
		atualizabanco("Subgrupo", "sgr_descontomaximo", "Double","");
		atualizabanco("Subgrupo", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Tabelaicms(tab_codigo INTEGER,  tab_descricao TEXT,  tab_tipo TEXT,  tab_tributo TEXT,  tab_perissqn double,  dig_alteracao INTEGER,  PRIMARY KEY( tab_codigo ))");
		atualizabanco("Tabelaicms", "tab_codigo", "int","");
		atualizabanco("Tabelaicms", "tab_descricao", "String","");
		atualizabanco("Tabelaicms", "tab_tipo", "String","");
		atualizabanco("Tabelaicms", "tab_tributo", "String","");
		atualizabanco("Tabelaicms", "tab_perissqn", "Double","");
		atualizabanco("Tabelaicms", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Tabelapiscofins(pis_codigo INTEGER,  pis_descricao TEXT,  pis_tabela INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( pis_codigo ))");
		atualizabanco("Tabelapiscofins", "pis_codigo", "int","");
		atualizabanco("Tabelapiscofins", "pis_descricao", "String","");
		atualizabanco("Tabelapiscofins", "pis_tabela", "int","");
		atualizabanco("Tabelapiscofins", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Unidades(und_codigo INTEGER,  und_sigla TEXT,  und_descricao TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( und_codigo ))");
		atualizabanco("Unidades", "und_codigo", "int","");
		atualizabanco("Unidades", "und_sigla", "String","");
		atualizabanco("Unidades", "und_descricao", "String","");
		atualizabanco("Unidades", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE Vendedores(ven_codigo INTEGER,  ven_nome TEXT,  ven_ativo TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( ven_codigo ))");
		atualizabanco("Vendedores", "ven_codigo", "int","");
		atualizabanco("Vendedores", "ven_nome", "String","");
		atualizabanco("Vendedores", "ven_ativo", "String","");
		atualizabanco("Vendedores", "dig_alteracao", "int","");

		// Seller of each client uploaded by the sync (ClientSocket writes it after CLI_FOR).
		atualizabanco("CREATE TABLE Clifor_vend(cli_codigo TEXT,  ven_codigo INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( cli_codigo , ven_codigo ))");
		atualizabanco("Clifor_vend", "cli_codigo", "String","");
		atualizabanco("Clifor_vend", "ven_codigo", "int","");
		atualizabanco("Clifor_vend", "dig_alteracao", "int","");

		// Old Alteracliente data arrives here through the rename at the top. The table has no
		// dig_alteracao, so each added column logs that message.
		atualizabanco("CREATE TABLE V_alteracliente(alt_sequ INTEGER,  alt_codcliente TEXT,  alt_novoendereco TEXT,  alt_novobairro TEXT,  alt_novotelefone TEXT,  alt_novoemail TEXT,  alt_novocep TEXT,  alt_datahora TEXT,  alt_enviado TEXT,  alt_id INTEGER,  PRIMARY KEY( alt_sequ ))");
		atualizabanco("V_alteracliente", "alt_sequ", "int","");
		atualizabanco("V_alteracliente", "alt_codcliente", "String","");
		atualizabanco("V_alteracliente", "alt_novoendereco", "String","");
		atualizabanco("V_alteracliente", "alt_novobairro", "String","");
		atualizabanco("V_alteracliente", "alt_novotelefone", "String","");
		atualizabanco("V_alteracliente", "alt_novoemail", "String","");
		atualizabanco("V_alteracliente", "alt_novocep", "String","");
		atualizabanco("V_alteracliente", "alt_datahora", "String","");
		atualizabanco("V_alteracliente", "alt_enviado", "String","");
		atualizabanco("V_alteracliente", "alt_id", "int","");

		// Keyed by computer name plus mac, so the same name can appear with different mac values.
		atualizabanco("CREATE TABLE V_computadores_liberados(nome_computador TEXT,  mac_computador TEXT,  liberado TEXT,  data_liberacao TEXT,  data_acesso TEXT,  vendedores TEXT,  filiais TEXT,  usabarra TEXT,  permite_proposta TEXT,  dig_alteracao INTEGER,  tabelaprecos INTEGER,  versaoapk TEXT,  produtos_centrocusto TEXT,  PRIMARY KEY( nome_computador , mac_computador ))");
		atualizabanco("V_computadores_liberados", "nome_computador", "String","");
		atualizabanco("V_computadores_liberados", "mac_computador", "String","");
		atualizabanco("V_computadores_liberados", "liberado", "String","");
		atualizabanco("V_computadores_liberados", "data_liberacao", "String","");
		atualizabanco("V_computadores_liberados", "data_acesso", "String","");
		atualizabanco("V_computadores_liberados", "vendedores", "String","");
		atualizabanco("V_computadores_liberados", "filiais", "String","");
		atualizabanco("V_computadores_liberados", "usabarra", "String","");
		atualizabanco("V_computadores_liberados", "permite_proposta", "String","");
        atualizabanco("V_computadores_liberados", "dig_alteracao", "int","");
		atualizabanco("V_computadores_liberados", "tabelaprecos", "int","");
		atualizabanco("V_computadores_liberados", "versaoapk", "String","");
        atualizabanco("V_computadores_liberados", "produtos_centrocusto", "String","");

		atualizabanco("CREATE TABLE V_estoquevendido(prd_codigo INTEGER,  sld_filial INTEGER,  sld_quantidade double,  dig_alteracao INTEGER,  PRIMARY KEY( prd_codigo , sld_filial ))");
		atualizabanco("V_estoquevendido", "prd_codigo", "int","");
		atualizabanco("V_estoquevendido", "sld_filial", "int","");
		atualizabanco("V_estoquevendido", "sld_quantidade", "Double","");
		atualizabanco("V_estoquevendido", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE V_filtro_condpgto(fcpg_filial INTEGER,  fcpg_condpgto INTEGER,  dig_alteracao INTEGER,  PRIMARY KEY( fcpg_filial , fcpg_condpgto ))");
		atualizabanco("V_filtro_condpgto", "fcpg_filial", "int","");
		atualizabanco("V_filtro_condpgto", "fcpg_condpgto", "int","");
		atualizabanco("V_filtro_condpgto", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE V_filtro_produtos(fil_sequ INTEGER,  fil_filial INTEGER,  fil_campo TEXT,  fil_operacao TEXT,  fil_filtro TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( fil_sequ ))");
		atualizabanco("V_filtro_produtos", "fil_sequ", "int","");
		atualizabanco("V_filtro_produtos", "fil_filial", "int","");
		atualizabanco("V_filtro_produtos", "fil_campo", "String","");
		atualizabanco("V_filtro_produtos", "fil_operacao", "String","");
		atualizabanco("V_filtro_produtos", "fil_filtro", "String","");
		atualizabanco("V_filtro_produtos", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE V_filtro_produtos_computador(fil_computador TEXT,  fil_sequ INTEGER,  fil_filial INTEGER,  fil_campo TEXT,  fil_operacao TEXT,  fil_filtro TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( fil_computador , fil_sequ ))");
		atualizabanco("V_filtro_produtos_computador", "fil_computador", "String","");
		atualizabanco("V_filtro_produtos_computador", "fil_sequ", "int","");
		atualizabanco("V_filtro_produtos_computador", "fil_filial", "int","");
		atualizabanco("V_filtro_produtos_computador", "fil_campo", "String","");
		atualizabanco("V_filtro_produtos_computador", "fil_operacao", "String","");
		atualizabanco("V_filtro_produtos_computador", "fil_filtro", "String","");
		atualizabanco("V_filtro_produtos_computador", "dig_alteracao", "int","");

		atualizabanco("CREATE TABLE V_flex(fle_id INTEGER,  fle_valor double,  fle_data TEXT,  fle_vendedor INTEGER,  fle_pedido INTEGER,  fle_obs TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( fle_id ))");
		atualizabanco("V_flex", "fle_id", "int","");
		atualizabanco("V_flex", "fle_valor", "Double","");
		atualizabanco("V_flex", "fle_data", "String","");
		atualizabanco("V_flex", "fle_vendedor", "int","");
		atualizabanco("V_flex", "fle_pedido", "int","");
		atualizabanco("V_flex", "fle_obs", "String","");
		atualizabanco("V_flex", "dig_alteracao", "int","");

		// In this CREATE par_idempresa and par_versaoapk come before par_sincronizaestoque, but
		// the calls below add par_sincronizaestoque first. An upgraded table lacking all three
		// gets a column order different from a new one.
		atualizabanco("CREATE TABLE V_parametrosvendas(par_sequ INTEGER,  par_condpgtocadastrada TEXT,  par_filial INTEGER,  par_enviaemail TEXT,  par_tabelaprecos INTEGER,  par_liberapedidos TEXT,  par_medidaitens TEXT,  par_abaixominimo TEXT,  par_calculafrete TEXT,  par_pedefilial TEXT,  par_datacarregamento TEXT,  par_cadastraenderecos TEXT,  par_obrigaemailpj TEXT,  par_filiaispermitidas TEXT,  par_usabarra TEXT,  par_apenasprodutoslista TEXT,  par_variosdesconto TEXT,  par_versao double,  dig_alteracao INTEGER,  par_idempresa INTEGER,  par_versaoapk TEXT,  par_sincronizaestoque TEXT,  PRIMARY KEY( par_sequ ))");
		atualizabanco("V_parametrosvendas", "par_sequ", "int","");
		atualizabanco("V_parametrosvendas", "par_condpgtocadastrada", "String","");
		atualizabanco("V_parametrosvendas", "par_filial", "int","");
		atualizabanco("V_parametrosvendas", "par_enviaemail", "String","");
		atualizabanco("V_parametrosvendas", "par_tabelaprecos", "int","");
		atualizabanco("V_parametrosvendas", "par_liberapedidos", "String","");
		atualizabanco("V_parametrosvendas", "par_medidaitens", "String","");
		atualizabanco("V_parametrosvendas", "par_abaixominimo", "String","");
		atualizabanco("V_parametrosvendas", "par_calculafrete", "String","");
		atualizabanco("V_parametrosvendas", "par_pedefilial", "String","");
		atualizabanco("V_parametrosvendas", "par_datacarregamento", "String","");
		atualizabanco("V_parametrosvendas", "par_cadastraenderecos", "String","");
		atualizabanco("V_parametrosvendas", "par_obrigaemailpj", "String","");
		atualizabanco("V_parametrosvendas", "par_filiaispermitidas", "String","");
		atualizabanco("V_parametrosvendas", "par_usabarra", "String","");
		atualizabanco("V_parametrosvendas", "par_apenasprodutoslista", "String","");
		atualizabanco("V_parametrosvendas", "par_variosdesconto", "String","");
		atualizabanco("V_parametrosvendas", "par_versao", "Double","");
		atualizabanco("V_parametrosvendas", "dig_alteracao", "int","");
        atualizabanco("V_parametrosvendas", "par_sincronizaestoque", "String","");
		atualizabanco("V_parametrosvendas", "par_idempresa", "int","");
		atualizabanco("V_parametrosvendas", "par_versaoapk", "String","");

		// V_pedidos has no dig_alteracao, so adding any of its columns logs the missing-field
		// message instead of resetting a flag.
		atualizabanco("CREATE TABLE V_pedidos(ped_codigo INTEGER,  ped_cliente TEXT,  ped_dtemissao TEXT,  ped_obs1 TEXT,  ped_obs2 TEXT,  ped_obs3 TEXT,  ped_vendedor INTEGER,  ped_condpgto INTEGER,  ped_orcamento INTEGER,  ped_exportado TEXT,  ped_total double,  ped_cnpj_cpf TEXT,  ped_nomecliente TEXT,  ped_cancelado TEXT,  ped_dtenvio TEXT,  ped_enviaemail TEXT,  ped_emails TEXT,  ped_enviouemail TEXT,  ped_percentualfrete double,  ped_dtcarregamento TEXT,  ped_valorst double,  ped_filial INTEGER,  ped_enderecomac TEXT,  info_pedido TEXT,  ped_nropedidocliente TEXT,  ped_nroordemcompra TEXT,  ped_propostacomercial TEXT,  ped_nroitens INTEGER,  ped_vlrflex double,  ped_temflex INTEGER,  PRIMARY KEY( ped_codigo ))");
		atualizabanco("V_pedidos", "ped_codigo", "int","");
		atualizabanco("V_pedidos", "ped_cliente", "String","");
		atualizabanco("V_pedidos", "ped_dtemissao", "String","");
		atualizabanco("V_pedidos", "ped_obs1", "String","");
		atualizabanco("V_pedidos", "ped_obs2", "String","");
		atualizabanco("V_pedidos", "ped_obs3", "String","");
		atualizabanco("V_pedidos", "ped_vendedor", "int","");
		atualizabanco("V_pedidos", "ped_condpgto", "int","");
		atualizabanco("V_pedidos", "ped_orcamento", "int","");
		atualizabanco("V_pedidos", "ped_exportado", "String","");
		atualizabanco("V_pedidos", "ped_total", "Double","");
		atualizabanco("V_pedidos", "ped_cnpj_cpf", "String","");
		atualizabanco("V_pedidos", "ped_nomecliente", "String","");
		atualizabanco("V_pedidos", "ped_cancelado", "String","");
		atualizabanco("V_pedidos", "ped_dtenvio", "String","");
		atualizabanco("V_pedidos", "ped_enviaemail", "String","");
		atualizabanco("V_pedidos", "ped_emails", "String","");
		atualizabanco("V_pedidos", "ped_enviouemail", "String","");
		atualizabanco("V_pedidos", "ped_percentualfrete", "Double","");
		atualizabanco("V_pedidos", "ped_dtcarregamento", "String","");
		atualizabanco("V_pedidos", "ped_valorst", "Double","");
		atualizabanco("V_pedidos", "ped_filial", "int","");
		atualizabanco("V_pedidos", "ped_enderecomac", "String","");
		atualizabanco("V_pedidos", "info_pedido", "String","");
		atualizabanco("V_pedidos", "ped_nropedidocliente", "String","");
		atualizabanco("V_pedidos", "ped_nroordemcompra", "String","");
		atualizabanco("V_pedidos", "ped_propostacomercial", "String","");
		atualizabanco("V_pedidos", "ped_nroitens", "int","");
		atualizabanco("V_pedidos", "ped_vlrflex", "Double","");
		atualizabanco("V_pedidos", "ped_temflex", "int","");

		// The key is id_itepedido alone; ped_codigo links each item to its V_pedidos row but is
		// not part of the key.
		atualizabanco("CREATE TABLE V_pedido_itens(id_itepedido INTEGER,  ped_codigo INTEGER,  ite_sequ INTEGER,  ite_prdcodigo INTEGER,  ite_quantidade double,  ite_unitario double,  ite_st double,  ite_subtotal double,  ite_exportado TEXT,  dig_orcamento INTEGER,  ite_descricao TEXT,  ite_largura double,  ite_altura double,  ite_marco double,  ite_observacao TEXT,  ite_barra TEXT,  ite_percentualst double,  ite_desconto double,  ite_acrescimo double,  ite_perdesc1 double,  ite_perdesc2 double,  ite_perdesc3 double,  ite_perdesc4 double,  ite_descontoacumulado double,  ite_cubagem double,  ite_referencia TEXT,  ite_cancelado INTEGER,  ite_percentualcomissao double,  ite_precotabela double,  ite_filial INTEGER,  ite_estoqueatual double,  PRIMARY KEY( id_itepedido ))");
		atualizabanco("V_pedido_itens", "id_itepedido", "int","");
		atualizabanco("V_pedido_itens", "ped_codigo", "int","");
		atualizabanco("V_pedido_itens", "ite_sequ", "int","");
		atualizabanco("V_pedido_itens", "ite_prdcodigo", "int","");
		atualizabanco("V_pedido_itens", "ite_quantidade", "Double","");
		atualizabanco("V_pedido_itens", "ite_unitario", "Double","");
		atualizabanco("V_pedido_itens", "ite_st", "Double","");
		atualizabanco("V_pedido_itens", "ite_subtotal", "Double","");
		atualizabanco("V_pedido_itens", "ite_exportado", "String","");
		atualizabanco("V_pedido_itens", "dig_orcamento", "int","");
		atualizabanco("V_pedido_itens", "ite_descricao", "String","");
		atualizabanco("V_pedido_itens", "ite_largura", "Double","");
		atualizabanco("V_pedido_itens", "ite_altura", "Double","");
		atualizabanco("V_pedido_itens", "ite_marco", "Double","");
		atualizabanco("V_pedido_itens", "ite_observacao", "String","");
		atualizabanco("V_pedido_itens", "ite_barra", "String","");
		atualizabanco("V_pedido_itens", "ite_percentualst", "Double","");
		atualizabanco("V_pedido_itens", "ite_desconto", "Double","");
		atualizabanco("V_pedido_itens", "ite_acrescimo", "Double","");
		atualizabanco("V_pedido_itens", "ite_perdesc1", "Double","");
		atualizabanco("V_pedido_itens", "ite_perdesc2", "Double","");
		atualizabanco("V_pedido_itens", "ite_perdesc3", "Double","");
		atualizabanco("V_pedido_itens", "ite_perdesc4", "Double","");
		atualizabanco("V_pedido_itens", "ite_descontoacumulado", "Double","");
		atualizabanco("V_pedido_itens", "ite_cubagem", "Double","");
		atualizabanco("V_pedido_itens", "ite_referencia", "String","");
		atualizabanco("V_pedido_itens", "ite_cancelado", "int","");
		atualizabanco("V_pedido_itens", "ite_percentualcomissao", "Double","");
		atualizabanco("V_pedido_itens", "ite_precotabela", "Double","");
		atualizabanco("V_pedido_itens", "ite_filial", "int","");
		atualizabanco("V_pedido_itens", "ite_estoqueatual", "Double","");

		// id_pgtopedido is the key; ped_codigo and pg_sequ relate each payment to its order.
		atualizabanco("CREATE TABLE V_pedido_pgto(id_pgtopedido INTEGER,  ped_codigo INTEGER,  pg_sequ INTEGER,  pg_dias INTEGER,  pg_valor double,  pg_exportado TEXT,  pg_orcamento INTEGER,  pg_dtvencto TEXT,  PRIMARY KEY( id_pgtopedido ))");
		atualizabanco("V_pedido_pgto", "id_pgtopedido", "int","");
		atualizabanco("V_pedido_pgto", "ped_codigo", "int","");
		atualizabanco("V_pedido_pgto", "pg_sequ", "int","");
		atualizabanco("V_pedido_pgto", "pg_dias", "int","");
		atualizabanco("V_pedido_pgto", "pg_valor", "Double","");
		atualizabanco("V_pedido_pgto", "pg_exportado", "String","");
		atualizabanco("V_pedido_pgto", "pg_orcamento", "int","");
		atualizabanco("V_pedido_pgto", "pg_dtvencto", "String","");

		// Read by the "Informações" entry of MenuPrincipal, which moves their rows into V_pedido_itens / V_pedido_pgto.
		atualizabanco("CREATE TABLE V_pedidos_itens(id_itepedido INTEGER,  ped_codigo INTEGER,  ite_sequ INTEGER,  ite_prdcodigo INTEGER,  ite_quantidade double,  ite_unitario double,  ite_st double,  ite_subtotal double,  ite_exportado TEXT,  dig_orcamento INTEGER,  ite_descricao TEXT,  ite_largura double,  ite_altura double,  ite_marco double,  ite_observacao TEXT,  ite_barra TEXT,  ite_percentualst double,  ite_desconto double,  ite_acrescimo double,  ite_perdesc1 double,  ite_perdesc2 double,  ite_perdesc3 double,  ite_perdesc4 double,  ite_descontoacumulado double,  ite_cubagem double,  ite_referencia TEXT,  ite_cancelado INTEGER,  ite_percentualcomissao double,  ite_precotabela double,  ite_filial INTEGER,  ite_estoqueatual double,  PRIMARY KEY( id_itepedido ))");
		// V_pedidos_itens and V_pedidos_pgto get no column calls, so an existing copy of either
		// table keeps whatever columns it already has.
		atualizabanco("CREATE TABLE V_pedidos_pgto(id_pgtopedido INTEGER,  ped_codigo INTEGER,  pg_sequ INTEGER,  pg_dias INTEGER,  pg_valor double,  pg_exportado TEXT,  pg_orcamento INTEGER,  pg_dtvencto TEXT,  PRIMARY KEY( id_pgtopedido ))");

		// processado is TEXT, and the only other columns are the key, ped_orcamento and
		// dig_alteracao.
		atualizabanco("CREATE TABLE V_reenviopedido(ree_id INTEGER,  ped_orcamento INTEGER,  dig_alteracao INTEGER,  processado TEXT,  PRIMARY KEY( ree_id ))");
		atualizabanco("V_reenviopedido", "ree_id", "int","");
		atualizabanco("V_reenviopedido", "ped_orcamento", "int","");
		atualizabanco("V_reenviopedido", "dig_alteracao", "int","");
		atualizabanco("V_reenviopedido", "processado", "String","");

		// V_visitas has no dig_alteracao, so each column added here logs the missing-field
		// message.
		atualizabanco("CREATE TABLE V_visitas(vis_id INTEGER,  vis_data TEXT,  vis_cliente TEXT,  vis_vendeu TEXT,  vis_sequencial INTEGER,  vis_exportado TEXT,  vis_texto TEXT,  vis_cnpj TEXT,  PRIMARY KEY( vis_id ))");
		atualizabanco("V_visitas", "vis_id", "int","");
		atualizabanco("V_visitas", "vis_data", "String","");
		atualizabanco("V_visitas", "vis_cliente", "String","");
		atualizabanco("V_visitas", "vis_vendeu", "String","");
		// vis_texto is requested before vis_sequencial, the reverse of the CREATE order, so an
		// upgraded table missing both columns stores them in that order.
		atualizabanco("V_visitas", "vis_texto", "String","");
		atualizabanco("V_visitas", "vis_sequencial", "int","");
		atualizabanco("V_visitas", "vis_exportado", "String","");
		atualizabanco("V_visitas", "vis_cnpj", "String","");

	}
}
