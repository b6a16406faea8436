/*
 * Lets the user search customer records in the local database and act on the chosen one. When the
 * screen opens, and on each press of the search button, a dialog collects a term, a field and a
 * "contains" flag. These are kept in fields, partly remembered in SharedPreferences, and turned
 * into an SQL filter string that is handed to the customer DAO to rebuild the list. A tap is
 * routed by the "TelaDestino" extra: it starts a new quote-type order, opens the
 * financial-situation or observation screen, or shows registration details, while a long tap
 * always shows details. Details can lead to an edit dialog that validates five fields, saves the
 * customer, logs the change under a counter-based sequence and reloads the list.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cidades;
import br.inf.nedel.digiadmvendas.dados.CidadesDAO;
import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.Filiais;
import br.inf.nedel.digiadmvendas.dados.FiliaisDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.V_alteracliente;
import br.inf.nedel.digiadmvendas.dados.V_alteraclienteDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PesquisaCliente extends Activity {
	private AdapterListView adapterListView;
	private ArrayList<ItemListView> itens;
	private ListView listView;
	/**
	 * Last search term, trimmed and upper-cased by the search dialog; empty means no term
	 * condition is added, and it pre-fills the next dialog.
	 */
	private String conteudoPesquisa = "";
	/**
	 * Spinner position that picks the searched column in doMontaListaClientes: 0 name, 1 CNPJ, 2
	 * CPF, 3 address, 4 city name.
	 */
	private Integer camposelecionado = 0;
	/**
	 * When true, name, address and city use a '%term%' match; otherwise a prefix match 'term%'.
	 */
	private boolean pesquisacontem = false;
	/**
	 * Read from the "TelaDestino" extra; empty means a tap on a customer starts an order.
	 */
	private String telaDestino = "";
	
	// Campos para alteração do cliente
	private boolean atualizacliente = true;
	/**
	 * Edit-dialog values shared with alteraCliente; while atualizacliente is false they keep what
	 * the user typed, so a rejected confirmation reopens with that text instead of the stored
	 * record.
	 */
	private String endereco = "";
	
	private String bairro = "";
	private String cep = "";
	private String telefone = "";
	private String email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informarcliente);
		listView = (ListView) findViewById(R.id.listClientes);
		final Button btnPesquisar = (Button) findViewById(R.id.btnPequisar);
		setTitle("[" + getTitle() + "]-Informar Cliente");

		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		// TelaDestino is read only when the extras bundle holds something; otherwise the empty
		// default stays.
		if (!params.isEmpty()) {
			telaDestino = params.getString("TelaDestino");
			Log.d("Tela", "Tela Destino:" + telaDestino);
		}

		btnPesquisar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				pesquisaCliente();
			}
		});
		
		// The dialog opens at once, so the list stays empty until the first search is confirmed.
		pesquisaCliente();

	}

	public void doMontaListaClientes() {
		itens = new ArrayList<ItemListView>();
		Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
				
		// Every search excludes customers of category 'I'; later conditions are appended with AND.
		String filtro = " CLI_CATEGORIA NOT IN('I') ";

		// Recuperar a lista de vendedores liberados para que o pedido seja apenas para eles
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);		
		
		// Procura o dispositivo entre os computadores liberados
		V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
		// The device is found by the serial from Rotinas.nroSerie, and only the first row is used;
		// get(0) throws IndexOutOfBoundsException if the device is not in the table.
		List<V_computadores_liberados> compNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '" + Rotinas.nroSerie(tm, getApplicationContext()) + "'", "");		
		V_computadores_liberados comp = compNaBase.get(0);
		
		// The seller list is pasted as is into IN(...); an empty list adds no seller restriction.
		if (!comp.getVendedores().trim().equals("")){
			filtro = filtro + " AND CLI_VENDEDOR IN (" + comp.getVendedores().trim() + ") ";
		}
		
		if (!conteudoPesquisa.trim().equals("")) {
			// Aspas simples duplicadas para uso dentro do literal SQL
			String termo = conteudoPesquisa.trim().replace("'", "''");
			// Example: field 0, contains off, term SILVA gives " AND CLI_RAZAO LIKE 'SILVA%' ";
			// with contains on it becomes '%SILVA%'.
			switch (camposelecionado) {
			case 0:
				if (pesquisacontem){
					filtro = filtro + " AND CLI_RAZAO LIKE '%" + termo + "%' ";
				}else{
					filtro = filtro + " AND CLI_RAZAO LIKE '" + termo + "%' ";
				}			
				break;
			case 1:
				// CNPJ and CPF need an exact match, and the contains flag has no effect here.
				filtro = filtro + " AND CLI_CNPJ = '" + termo + "' ";
				break;
			case 2:
				filtro = filtro + " AND CLI_CPF = '" + termo + "' ";
				break;
			case 3:
				if (pesquisacontem){
					filtro = filtro + " AND CLI_ENDERECO LIKE '%" + termo + "%' ";
				}else{
					filtro = filtro + " AND CLI_ENDERECO LIKE '" + termo + "%' ";
				}
				break;
			case 4:
				if (pesquisacontem){
					// The city is matched by name through a subquery on CIDADES that yields the
					// codes compared with CLI_CIDADE.
					filtro = filtro + " AND CLI_CIDADE IN(SELECT CID_CODIGO FROM CIDADES WHERE CID_NOME LIKE '%" + termo + "%' ) ";
				}else{
					filtro = filtro + " AND CLI_CIDADE IN(SELECT CID_CODIGO FROM CIDADES WHERE CID_NOME LIKE '" + termo + "%' ) ";
				}				
				break;

			}
		}
		
		// Obtém a quantidade de registros que serão exibidos
		Integer maximoparametro = Integer.parseInt(recuperaparametro("LISTAMAXIMO"));
	
		// The row limit rides on the order clause, e.g. "CLI_RAZAO LIMIT 50". The parse above
		// throws NumberFormatException if LISTAMAXIMO is missing, because recuperaparametro then
		// returns "".
		List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos(filtro, "CLI_RAZAO LIMIT " + maximoparametro);

		Integer i = 0;
		Integer contador = cli_forNaBase.size();
		// Integer.equals compares values; with a limit of 50 and exactly 50 rows returned, the
		// user is warned that more may exist.
		if (contador.equals(maximoparametro)) {
			Rotinas.exibemensagem("Serão exibidos " + maximoparametro
					+ " registros. \nRefine a busca para listar outros registros", getApplicationContext());
		}

		while (contador > i) {
			Cli_for cli_forRecuperado = cli_forNaBase.get(i);
			int icone = R.drawable.cliente;
			// Legal entities ('J') get the factory icon; any other value keeps the person icon.
			if (cli_forRecuperado.getCli_fj().equals("J")) {
				icone = R.drawable.factory;
			}

			// One city lookup per row; if no city matches, the raw city code is shown instead.
			CidadesDAO cidadesDAO = CidadesDAO.getInstance(getBaseContext());
			List<Cidades> cidadesNaBase = cidadesDAO.recuperarTodos("CID_CODIGO = " + cli_forRecuperado.getCli_cidade(),
					"");

			String textocidade = "" + cli_forRecuperado.getCli_cidade();
			if (cidadesNaBase.size() > 0) {
				Cidades cidadeRecuperada = cidadesNaBase.get(0);
				textocidade = cidadeRecuperada.getCid_nome() + " (" + cidadeRecuperada.getCid_uf() + ")";
			}
			
			String textoespecial = "";
			if (cli_forRecuperado.getCli_categoria().equals("B")){
				textoespecial = "\n *** CLIENTE BLOQUEADO ***";
			}
			
			// The customer code goes in as the item's special index, which the click handlers use
			// to fetch the record again.
			itens.add(new ItemListView("[" + cli_forRecuperado.getCli_codigo() + "] - " + cli_forRecuperado.getCli_razao()
					+ "\nEndereço: " + cli_forRecuperado.getCli_endereco() + "\nCidade: " + textocidade + textoespecial, icone, cli_forRecuperado.getCli_codigo()));
			i++;
		}
		adapterListView = new AdapterListView(this, itens);
		listView.setAdapter(adapterListView);
		// 1 is ListView.CHOICE_MODE_SINGLE.
		listView.setChoiceMode(1);
		listView.setCacheColorHint(Color.TRANSPARENT);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ItemListView item = adapterListView.getItem(position);

				// These checks are separate ifs rather than else-ifs, but each compares against a
				// different literal, so at most one branch runs per tap.
				if (telaDestino.equals("")) {
					iniciarPedido(item.getIndiceEspecial());
				}

				if (telaDestino.equals("SituacaoFinanceira")) {
					Bundle parametros = new Bundle();
					parametros.putString("codcliente", item.getIndiceEspecial());
					parametros.putString("TelaAnterior", "MenuPrincipal");
					parametros.putString("Tipo", "A");				
					parametros.putInt("NroPedido", 0);
					parametros.putBoolean("PodeEditar", true);
					
					Rotinas.chamatela(SituacaoFinanceira.class, PesquisaCliente.this, "", true, parametros);
				}

				if (telaDestino.equals("DadosCadastrais")) {
					Cli_forDAO cliDAO = Cli_forDAO.getInstance(getBaseContext());
					// The record is reloaded by code so the details dialog shows current database
					// values.
					List<Cli_for> cliNaBase = cliDAO.recuperarTodos("CLI_CODIGO = '" + item.getIndiceEspecial() + "' ", "");
					if (cliNaBase.size() > 0) {
						// Editing is offered only when the manual parameter is exactly "S"; a
						// missing parameter gives "", so the read-only details are shown.
						if (recuperaparametro("PERMITEALTERARCADASTROS").equals("S")){
							detalhesCadastroPermiteAlterar(cliNaBase.get(0));
						}else{
							detalhesCadastro(cliNaBase.get(0));
						}
					}
					
				}
				
				if (!telaDestino.trim().equals("")){
					if (telaDestino.equals("ObservacaoCliente")){
						Bundle parametros = new Bundle();
						parametros.putString("codcliente", item.getIndiceEspecial());
						
						Rotinas.chamatela(ObservacaoCliente.class, PesquisaCliente.this, "", true, parametros);
					}
					
				}
			}
		});
		listView.setLongClickable(true);

		// Preciso diferenciar entre clique rápido e clique longo
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@SuppressWarnings("rawtypes")
			public boolean onItemLongClick(AdapterView av, View v, int pos, long id) {
				ItemListView item = adapterListView.getItem(pos);
				Cli_forDAO cliDAO = Cli_forDAO.getInstance(getBaseContext());
				List<Cli_for> cliNaBase = cliDAO.recuperarTodos("CLI_CODIGO = '" + item.getIndiceEspecial() + "' ", "");
				if (cliNaBase.size() > 0) {		
					if (recuperaparametro("PERMITEALTERARCADASTROS").equals("S")){
						detalhesCadastroPermiteAlterar(cliNaBase.get(0));
					}else{
						detalhesCadastro(cliNaBase.get(0));
					}
				}

				return true; // true here or else OnItemClick will be called
								// (also)
			}
		});
	}

	/**
	 * Asks for confirmation; only "Sim" creates the order record and moves to the next screen,
	 * while "Não" just closes the dialog.
	 */
	public void iniciarPedido(String codclienteselecionado) {
		// Confirmação antes de iniciar o pedido
		new AlertDialog.Builder(this).setTitle("Iniciar Pedido")
				.setMessage("Deseja iniciar o registro do pedido para o cliente selecionado?\n").setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Vamos determinar os valores para montar o pedido/orçamento
						Integer pedcodigo = getContador("ORCAMENTO");
						Integer vendedor = 0;
						Double percentualfrete = 0.0;
						Integer filial = 0;
						String datapedido = Rotinas.getCurrentDate();

						Double totalPedido = 0.00;
						Double valorST = 0.00;

						Integer condpgto = 0;

						Integer ped_orcamento = -1; // -1 orçamento

						// Recuperar dados do cliente selecionado
						Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
						List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("CLI_CODIGO = '" + codclienteselecionado
								+ "' ", " ");
						Cli_for cli_forRecuperado = cli_forNaBase.get(0);

						String nomecliente = cli_forRecuperado.getCli_razao();
						String cnpjcpf = "";
						// Legal entities carry the CNPJ and everyone else the CPF into the order's
						// document field.
						if (cli_forRecuperado.getCli_fj().trim().equals("J")) {
							cnpjcpf = cli_forRecuperado.getCli_cnpj();
						} else {
							cnpjcpf = cli_forRecuperado.getCli_cpf();
						}

						// Seller and payment condition default to 0; a seller of 0 later sends the
						// user to the seller picker.
						if (cli_forRecuperado.getCli_vendedor() != 0) {
							vendedor = cli_forRecuperado.getCli_vendedor();
						}

						if (cli_forRecuperado.getCli_condpgto() > 0) {
							condpgto = cli_forRecuperado.getCli_condpgto();
						}

						String emailcliente = cli_forRecuperado.getCli_email();

						// Verificar se existe um filtro de filiais para o dispositivo atual
						final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
						List<V_computadores_liberados> compNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '" + Rotinas.nroSerie(tm, getApplicationContext()) + "'",	"");
						V_computadores_liberados comp = compNaBase.get(0);
						String filtrofiliais = "";
						// The device's branch list takes priority; if it is null or blank, the
						// permitted branches from the sales parameters are used; if both are empty
						// the filter is "", so every branch is read.
						if (comp.getFiliais() != null) {
							if (!comp.getFiliais().trim().equals("")) {
								filtrofiliais = "FL_CODIGO in(" + comp.getFiliais().trim() + ")";
							}
						}

						if (filtrofiliais.equals("")) {
							// Verificar se existe um filtro aos parâmetros...
							Log.d("LOG", "Filiais - Não encontrou nenhum filtro.. partir para o filtro geral do parametro");
							V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
							List<V_parametrosvendas> parametrosNaBase = parametrosDAO.recuperarTodos("", "");
							V_parametrosvendas parametroRecuperado = parametrosNaBase.get(0);
							if (parametroRecuperado.getPar_filiaispermitidas() != null) {
								if (!parametroRecuperado.getPar_filiaispermitidas().trim().equals("")) {
									filtrofiliais = "FL_CODIGO in("	+ parametroRecuperado.getPar_filiaispermitidas().trim()	+ ")";
								}
							}
						}

						Boolean deucerto = true;
						FiliaisDAO filiaisDAO = FiliaisDAO.getInstance(getBaseContext());
						
						try {
							List<Filiais> filiaisNaBase = filiaisDAO.recuperarTodos(filtrofiliais, "");
							// Exactly one matching branch is used directly and none falls back to
							// the parameter branch; two or more leave filial at 0, which sends the
							// user to PesquisaFilial.
							if (filiaisNaBase.size() == 1) {
								Filiais filialRecuperada = filiaisNaBase.get(0);
								filial = filialRecuperada.getFl_codigo();
							}
							// Nenhuma filial encontrada: usa a filial dos parâmetros de vendas
							if (filiaisNaBase.size() == 0) {
								// Vamos verificar de qual filial iremos puxar os dados....
								V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
								List<V_parametrosvendas> parametrosNaBase = parametrosDAO.recuperarTodos("", "");
								V_parametrosvendas parametroRecuperado = parametrosNaBase.get(0);
								filial = parametroRecuperado.getPar_filial();
							}
						} catch (Exception e) {
							Rotinas.chamatela(MenuPrincipal.class, PesquisaCliente.this,
									"Não é possível iniciar o pedido.\nO erro é:" + e.getMessage(), true, null);
							deucerto = false;
						}

						if (deucerto) {
							Integer usaflex = 0; // Número -> 0 false -> 1 true
							if (recuperaparametro("USAFLEX").equals("S")) {
								usaflex = 1;
							}

							V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
							// The order is saved with zero totals and freight before routing, so
							// the next screens work on an existing record found by pedcodigo.
							V_pedidos pedido = new V_pedidos(pedcodigo, codclienteselecionado, datapedido, "", "", "",
									vendedor, condpgto, ped_orcamento, "N", totalPedido, cnpjcpf, nomecliente, "N", "",
									"N", emailcliente, "N", percentualfrete, "", valorST, filial, Rotinas.nroSerie(tm, getApplicationContext()), 
									"", "", "", "N", 0, 0.00, usaflex);
							pedidosDAO.salvar(pedido);
							
							// Routing order: branch picker if no branch, else seller picker if no
							// seller, else straight to the order summary.
							if (filial == 0) {
								// Chama a tela de pesquisa de filial
								Bundle parametros = new Bundle();
								parametros.putInt("NroPedido", pedcodigo);
								parametros.putString("TelaAnterior", "ListaPedidos");
								parametros.putString("Tipo", "A"); // A (adiciona)

								Rotinas.chamatela(PesquisaFilial.class, PesquisaCliente.this, "", true, parametros);
							} else {
								if (vendedor == 0) {
									Bundle parametros = new Bundle();
									parametros.putInt("NroPedido", pedcodigo);
									parametros.putString("TelaAnterior", "ListaPedidos");
									parametros.putString("Tipo", "A"); // A (adiciona)

									Rotinas.chamatela(PesquisaVendedor.class, PesquisaCliente.this, "", true, parametros);
								} else {
									Bundle parametros = new Bundle();
									parametros.putInt("NroPedido", pedcodigo);
									parametros.putString("TelaAnterior", "MenuPrincipal");
									parametros.putString("Tipo", "A"); // A (adiciona)
									parametros.putBoolean("PodeEditar", true);

									// Podemos seguir adiante e preencher os dados do pedido....
									Rotinas.chamatela(ResumoPedido.class, PesquisaCliente.this, "", true, parametros);
								}
							}
						}

					}
				}).setNegativeButton("Não", null).show();

	}

	/**
	 * Back always goes to the main menu through Rotinas.chamatela instead of the default finish.
	 */
	public void onBackPressed() {
		Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
	}

	/**
	 * Builds the search dialog; only its positive button changes the search state and rebuilds the
	 * list.
	 */
	public void pesquisaCliente() {

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_pesquisa, null);

		final EditText textoPesquisa = (EditText) textEntryView.findViewById(R.id.textoPesquisa);
		final CheckBox chPesquisaContem = (CheckBox) textEntryView.findViewById(R.id.chPesquisaContem);
		textoPesquisa.setText(conteudoPesquisa.trim());
		final Spinner spinner1 = (Spinner) textEntryView.findViewById(R.id.spinner1);

		ArrayList<ItemListView> itens = new ArrayList<ItemListView>();

		// The third value of each entry equals its position, and that position is used as the case
		// number in doMontaListaClientes, so this order must match the switch.
		itens.add(new ItemListView("Nome", 0, 0));
		itens.add(new ItemListView("CNPJ", 0, 1));
		itens.add(new ItemListView("CPF", 0, 2));
		itens.add(new ItemListView("Endereço", 0, 3));
		itens.add(new ItemListView("Cidade", 0, 4));

		AdapterListView adapterCampos = new AdapterListView(PesquisaCliente.this, itens);
		spinner1.setAdapter(adapterCampos);

		// **** Recuperar o registro do último filtro a partir do SharedPreferences
		SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", Context.MODE_PRIVATE);
		// Field choice and contains flag survive restarts through SharedPreferences; the term
		// itself lives only in conteudoPesquisa.
		spinner1.setSelection(settings.getInt("FiltroPesquisaCliente", 0));
		chPesquisaContem.setChecked(settings.getBoolean("ContemPesquisaCliente", false));

		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.find).setTitle("Pesquisar Cliente").setView(textEntryView).setCancelable(false)
				.setPositiveButton("Pesquisar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Fields are updated before doMontaListaClientes runs, because it reads
						// them rather than taking parameters.
						camposelecionado = spinner1.getSelectedItemPosition();
						pesquisacontem = chPesquisaContem.isChecked();

						// **** Salvar o registro do último filtro no SharedPreferences
						SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("FiltroPesquisaCliente", camposelecionado);
						editor.putBoolean("ContemPesquisaCliente", chPesquisaContem.isChecked());
						// commit writes synchronously, so the choice is stored before the list
						// query starts.
						editor.commit();

						// Upper-cased with the default locale; "silva" is searched as SILVA.
						conteudoPesquisa = textoPesquisa.getText().toString().trim()
								.toUpperCase(Locale.getDefault());
						doMontaListaClientes();
					}
				}).setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					// Cancelling leaves the previous list and search state untouched.
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		alert.show();
		textoPesquisa.setFocusableInTouchMode(true);
		textoPesquisa.requestFocus();

	}
	
	/**
	 * Reads the named counter, returns its stored value plus one (1 when absent) and saves that
	 * value; a stored 41 returns and stores 42.
	 */
	public Integer getContador(String nomecontador) {

		Integer retorno = 1;

		ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());
		List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = '" + nomecontador + "'", "");
		if (contadoresNaBase.size() > 0) {
			Contadores contador = contadoresNaBase.get(0);
			retorno = contador.getCon_contador() + 1;
		}

		Contadores contador = new Contadores(nomecontador, retorno);
		contadoresDAO.salvar(contador);
		return retorno;
	}
	
	/**
	 * Returns the value of the first PAR_NOME match, or "" when there is none; callers compare
	 * with "S" or parse it as a number.
	 */
	public String recuperaparametro(String nomeparametro) {

		String retorno = "";

		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '" + nomeparametro + "'", "");
		
		if (peNaBase.size() > 0) {
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();
		}
		
		return retorno;
	}
	
	/**
	 * Read-only view of the contact data; a category of "B" adds the blocked-customer line to the
	 * message.
	 */
	public void detalhesCadastro(Cli_for cli_for) {
		LayoutInflater factory = LayoutInflater.from(PesquisaCliente.this);
		final View textEntryView = factory.inflate(R.layout.dialog_simples, null);

		String conteudomensagem = "";
		
		conteudomensagem = conteudomensagem + "Nome: " + cli_for.getCli_razao() + "\n";
		conteudomensagem = conteudomensagem + "Endereço: " + cli_for.getCli_endereco() + "\n";
		conteudomensagem = conteudomensagem + "Bairro: " + cli_for.getCli_bairro() + "\n";
		conteudomensagem = conteudomensagem + "Telefone: " + cli_for.getCli_telefone() + "\n";
		conteudomensagem = conteudomensagem + "Celular: " + cli_for.getCli_celular() + "\n";
		conteudomensagem = conteudomensagem + "Contato: " + cli_for.getCli_contato() + "\n";
		conteudomensagem = conteudomensagem + "Telefone do Contato: " + cli_for.getCli_fone_contato() + "\n";
		
		if (cli_for.getCli_categoria().equals("B")){
			conteudomensagem = conteudomensagem + "  *** CLIENTE BLOQUEADO ***  \n";
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(PesquisaCliente.this);
		
		alert.setIcon(R.drawable.ic_launcher).setTitle("Detalhes do Cadastro").setMessage(conteudomensagem)
				.setView(textEntryView)
				.setCancelable(false).setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		
		alert.show();
	}
	
	/**
	 * Same text as detalhesCadastro, plus a button that opens the edit dialog for this record.
	 */
	public void detalhesCadastroPermiteAlterar(final Cli_for cli_for) {
		LayoutInflater factory = LayoutInflater.from(PesquisaCliente.this);
		final View textEntryView = factory.inflate(R.layout.dialog_simples, null);

		String conteudomensagem = "";
		
		conteudomensagem = conteudomensagem + "Nome: " + cli_for.getCli_razao() + "\n";
		conteudomensagem = conteudomensagem + "Endereço: " + cli_for.getCli_endereco() + "\n";
		conteudomensagem = conteudomensagem + "Bairro: " + cli_for.getCli_bairro() + "\n";
		conteudomensagem = conteudomensagem + "Telefone: " + cli_for.getCli_telefone() + "\n";
		conteudomensagem = conteudomensagem + "Celular: " + cli_for.getCli_celular() + "\n";
		conteudomensagem = conteudomensagem + "Contato: " + cli_for.getCli_contato() + "\n";
		conteudomensagem = conteudomensagem + "Telefone do Contato: " + cli_for.getCli_fone_contato() + "\n";
		
		if (cli_for.getCli_categoria().equals("B")){
			conteudomensagem = conteudomensagem + "  *** CLIENTE BLOQUEADO ***  \n";
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(PesquisaCliente.this);
		
		alert.setIcon(R.drawable.ic_launcher).setTitle("Detalhes do Cadastro").setMessage(conteudomensagem)
				.setView(textEntryView)
				.setCancelable(false).setPositiveButton("Alterar Cadastro", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {						
						alteraCliente (cli_for);						
					}
				}).setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		
		alert.show();
	}
	
	public void alteraCliente (final Cli_for cli_for) {
		LayoutInflater factory = LayoutInflater.from(PesquisaCliente.this);
		final View textEntryView = factory.inflate(R.layout.dialog_alteracliente, null);
		
		TextView tv_nomecliente = (TextView) textEntryView.findViewById(R.id.tv_nomecliente);
		TextView tv_cnpj = (TextView) textEntryView.findViewById(R.id.tv_cnpj);
		final EditText edt_endereco = (EditText) textEntryView.findViewById(R.id.edt_endereco);
		final EditText edt_bairro = (EditText) textEntryView.findViewById(R.id.edt_bairro);
		final EditText edt_CEP = (EditText) textEntryView.findViewById(R.id.edt_CEP);
		final EditText edt_telefone = (EditText) textEntryView.findViewById(R.id.edt_telefone);
		final EditText edt_email = (EditText) textEntryView.findViewById(R.id.edt_email);
		
		// Values are loaded from the record only when atualizacliente is true; after a rejected
		// confirmation the typed values are shown again.
		if (atualizacliente){
			endereco = cli_for.getCli_endereco();
			bairro = cli_for.getCli_bairro();
			cep = cli_for.getCli_cep();
			telefone = cli_for.getCli_telefone();
			email = cli_for.getCli_email();
		}
		
		tv_nomecliente.setText("Cliente: " + cli_for.getCli_razao());
		// CPF and CNPJ are concatenated directly, so whichever values are stored appear side by
		// side.
		tv_cnpj.setText("CNPJ/CPF: " + cli_for.getCli_cpf() + cli_for.getCli_cnpj());
		
		edt_endereco.setText(endereco);
		edt_bairro.setText(bairro);
		edt_CEP.setText(cep);
		edt_telefone.setText(telefone);
		edt_email.setText(email);
		
		// Limitando o tamanho dos campos....
		int maxLength = 80;    
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edt_endereco.setFilters(fArray);
		
		maxLength = 40;    
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edt_bairro.setFilters(fArray);
		
		maxLength = 15;    
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edt_telefone.setFilters(fArray);
		
		maxLength = 8;    
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edt_CEP.setFilters(fArray);
		
		maxLength = 100;    
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edt_email.setFilters(fArray);
	
		AlertDialog.Builder alert = new AlertDialog.Builder(PesquisaCliente.this);
		
		alert.setIcon(R.drawable.ic_launcher).setTitle("Alteração do cadastro").setView(textEntryView).setCancelable(false)
				.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Resetting the flag makes the next opening reload values from the record.
						atualizacliente = true;
					}
				}).setPositiveButton("Confirmar Alteração", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cleared before validating so that a failure reopens the dialog with the
						// text just typed.
						atualizacliente = false;
						
						// Every field goes through Rotinas.limpaTexto, and all but email are
						// upper-cased.
						endereco = Rotinas.limpaTexto((edt_endereco.getText()+"").toUpperCase(Locale.getDefault()));
						bairro = Rotinas.limpaTexto((edt_bairro.getText()+"").toUpperCase(Locale.getDefault()));
						cep = Rotinas.limpaTexto((edt_CEP.getText()+"").toUpperCase(Locale.getDefault()));
						telefone = Rotinas.limpaTexto((edt_telefone.getText()+"").toUpperCase(Locale.getDefault()));
						email = Rotinas.limpaTexto(edt_email.getText()+"");
						
						Boolean tudocerto = true;
						
						// Endereço
						if (endereco.length()< 10 && tudocerto) {
							Rotinas.exibemensagem("Endereço deve ter mais de 10 caracteres", getApplicationContext());
							tudocerto = false;
						}
						
						// Bairro
						if (bairro.length()< 5 && tudocerto) {
							Rotinas.exibemensagem("Bairro deve ter mais de 5 caracteres", getApplicationContext());
							tudocerto = false;
						}
						
						// Cep
						if (cep.length()< 8 && tudocerto) {
							Rotinas.exibemensagem("CEP deve ter 8 dígitos", getApplicationContext());
							tudocerto = false;
						}
						
						// Telefone
						if (telefone.length()< 8 && tudocerto) {
							Rotinas.exibemensagem("Telefone deve ter mais de 8 caracteres", getApplicationContext());
							tudocerto = false;
						}
						
						// Email
						if (email.length()< 10 && tudocerto) {
							Rotinas.exibemensagem("Email deve ter mais de 20 caracteres", getApplicationContext());
							tudocerto = false;
						}
						
						// The record is updated, then a change entry with a new ALTERACAOCLIENTE
						// sequence, the new values, a timestamp, "N" and 0 is saved.
						if (tudocerto) {
							// Então, remontando dados do cliente...			
							final Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
							
							cli_for.setCli_endereco(endereco) ;
							cli_for.setCli_bairro(bairro);
							cli_for.setCli_cep(cep);
							cli_for.setCli_telefone(telefone);
							cli_for.setCli_email(email);	
							cli_forDAO.editar(cli_for);
													
							// Adicionar à lista de alterações de clientes
							Integer alt_seq = getContador("ALTERACAOCLIENTE");
							V_alteraclienteDAO alteraclienteDAO = V_alteraclienteDAO.getInstance(getBaseContext());
							
							String datahora = Rotinas.getCurrentDateTime();
							
							V_alteracliente alteracliente = new V_alteracliente(alt_seq, cli_for.getCli_codigo(), endereco,
									bairro, telefone, email, cep, datahora, "N",0);							
							alteraclienteDAO.salvar(alteracliente);
							
							Rotinas.exibemensagem("Alteração realizada com sucesso!", getApplicationContext());
							atualizacliente = true;
							
							// The list is rebuilt so the new address is shown in the items.
							doMontaListaClientes();
						}else{
							// On failure the dialog opens again, keeping the typed values because
							// atualizacliente is still false.
							alteraCliente (cli_for);
						}						
					}
				});
		
		alert.show();
	}

}
