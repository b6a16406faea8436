/*
 * Runs the customer sign-up flow that starts from choosing a city: a search dialog filters the
 * city table by name, the result list fills the screen, and tapping a city opens a chain of modal
 * dialogs (person type, then data parts 1 to 4). The cli_* fields hold the customer being typed,
 * and every dialog reads them into its widgets and writes them back, so going back or reopening
 * after a failed check shows what was already entered. A city must be picked first, because that
 * step sets cli_cidade, cli_uf and cli_cep, which later steps use. The last step builds a Cli_for
 * from the fields, saves it through Cli_forDAO and hands over to MenuPrincipal.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cidades;
import br.inf.nedel.digiadmvendas.dados.CidadesDAO;
import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Enquadramentofiscal;
import br.inf.nedel.digiadmvendas.dados.EnquadramentofiscalDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.Pontoref;
import br.inf.nedel.digiadmvendas.dados.PontorefDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.Vendedores;
import br.inf.nedel.digiadmvendas.dados.VendedoresDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each dialog method builds a fresh AlertDialog, and its button handlers call the next or previous
 * method, so the flow advances by chaining dialogs rather than by changing the activity's own
 * layout.
 */
public class PesquisaCidade extends Activity {

	/**
	 * Shows the cities found by the last search; its adapter is replaced on every search.
	 */
	private ListView listView;
	/**
	 * Kept as a field because the item click listener reads the tapped row from it.
	 */
	private AdapterListView adapterListViewcidades;
	private ArrayList<ItemListView> itenscidades;
	private Button btnPequisarCidades;
	/**
	 * Last search text, already trimmed, used to prefill the search dialog when it is opened
	 * again.
	 */
	private String conteudoPesquisa = "";
	/**
	 * Spinner position chosen in the search dialog; it is also stored in the shared preferences.
	 */
	private Integer camposelecionado = 0;

	/**
	 * Buffer for the customer being created, in the order the Cli_for constructor takes them; the
	 * defaults "C", "J" and "V" start a first pass with the legal-entity option checked.
	 */
	private String cli_codigo = "";
	private String cli_razao = "";
	private String cli_fantasia = "";
	private String cli_tppessoa = "C";
	private String cli_dtregistro = "";
	private String cli_fj = "J";
	private String cli_cpf = "";
	private String cli_cnpj= "";
	private String cli_rg_insc = "";
	private String cli_cdprodutor = "";
	private String cli_data_nasci= "";
	private String cli_spc= "";
	private String cli_dtneg= "";
	private String cli_dtreab= "";
	private String cli_categoria= "V";
	private String cli_endereco= "";
	private String cli_bairro= "";
	private String cli_telefone= "";
	private String cli_fax= "";
	private String cli_celular= "";
	/**
	 * Zero here means no classification chosen yet, which makes Part 1 preselect a default by
	 * person type.
	 */
	private Integer cli_enquadramento = 0;
	/**
	 * Set from the tapped city's code; the type dialog does not clear it, so it survives every
	 * pass through the data dialogs.
	 */
	private Integer cli_cidade = 0;
	private String cli_uf= "";
	private String cli_cep= "";
	private String cli_email= "";
	private String cli_contato= "";
	private String cli_fone_contato= "";
	private String cli_observacao= "";
	private Double cli_vlr_limite = 0.0;
	private Integer cli_pto_referencia = 0;
	private Integer cli_vendedor = 0;
	private Integer cli_digfl = 0;
	private Double cli_percentualfrete = 0.0;
	private Double cli_desc_esp = 0.0;
	/**
	 * Passed as-is to the Cli_for constructor; nothing in this activity changes it.
	 */
	private Integer sequencialalteracao = -1;
	private Integer cli_condpgto = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The city list layout must be set before findViewById can return the list and the button.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informarcidade);

		listView = (ListView) findViewById(R.id.listCidades);

		setTitle("[" + getTitle() + "]-Seleção da Cidade");

		btnPequisarCidades = (Button) findViewById(R.id.btnPequisarCidades);
		btnPequisarCidades.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pesquisaCidade();
			}
		});

		// Opens the search dialog right away, so the user sees it on entering the screen; the
		// button reopens it later.
		pesquisaCidade();
	}

	/**
	 * Back leaves through Rotinas.chamatela to MenuPrincipal instead of the default back handling.
	 */
	@Override
	public void onBackPressed() {
		Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
	}

	/**
	 * Builds the search dialog; the spinner has only the "Nome" entry, and Pesquisar saves the
	 * text and spinner position and then rebuilds the list, while Retornar just closes the dialog
	 * and leaves the current list as it is.
	 */
	public void pesquisaCidade() {
		AlertDialog.Builder alert;
		View textEntryView = LayoutInflater.from(PesquisaCidade.this).inflate(
				R.layout.dialog_pesquisa, null);
		final EditText textoPesquisa = (EditText) textEntryView
				.findViewById(R.id.textoPesquisa);
		// Prefills the last search so a refined search starts from the previous text.
		textoPesquisa.setText(conteudoPesquisa.trim());
		final Spinner spinner1 = (Spinner) textEntryView
				.findViewById(R.id.spinner1);
		final ArrayList<ItemListView> itens = new ArrayList<ItemListView>();
		itens.add(new ItemListView("Nome", 0, 0));
		AdapterListView adapterCampos = new AdapterListView(this, itens);
		spinner1.setAdapter(adapterCampos);

		// Traz a última posição do spinner1
		SharedPreferences settings = getSharedPreferences(
				"PreferencesDigiadmVendas", 0);
		spinner1.setSelection(settings.getInt("FiltroPesquisaCidade", 0));

		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.find).setTitle("Pesquisar Cidade")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Pesquisar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The fields are read inside the handler, after the user has
								// typed, and copied into the activity fields for
								// doMontaListaCidades to use.
								camposelecionado = spinner1
										.getSelectedItemPosition();
								conteudoPesquisa = textoPesquisa.getText()
										.toString().trim();

								// Guarda a última posição do filtro selecionado
								SharedPreferences settings = getSharedPreferences(
										"PreferencesDigiadmVendas", 0);
								SharedPreferences.Editor editor = settings
										.edit();
								editor.putInt("FiltroPesquisaCidade",
										camposelecionado);
								// commit writes the preference synchronously before the list is
								// rebuilt.
								editor.commit();

								doMontaListaCidades();

							}

						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});

		alert.show();
		// Focus is asked for after show so the text field, now on screen, takes input at once.
		textoPesquisa.setFocusableInTouchMode(true);
		textoPesquisa.requestFocus();
	}

	/**
	 * Rebuilds the list from conteudoPesquisa; empty text gives no filter, so all cities come back
	 * sorted by CID_NOME.
	 */
	public void doMontaListaCidades() {
		itenscidades = new ArrayList<ItemListView>();

		String filtro = "";

		// The filter is a substring match on the name; for the text d'oeste it becomes CID_NOME
		// LIKE '%d''oeste%'.
		if (!conteudoPesquisa.trim().equals("")) {
			// Aspas simples são duplicadas para não quebrar o literal SQL
			filtro = "CID_NOME LIKE '%" + conteudoPesquisa.trim().replace("'", "''") + "%' ";
		}

		List<Cidades> cidadesNaBase = CidadesDAO.getInstance(
				getBaseContext()).recuperarTodos(filtro,"CID_NOME");


		Integer contador = cidadesNaBase.size();

		// The manual parameter LISTAMAXIMO caps how many rows are shown; with no such row every
		// city found is listed.
		List<Parametrosmanuais> peNaBase = ParametrosmanuaisDAO
				.getInstance(getBaseContext()).recuperarTodos(
						"PAR_NOME = 'LISTAMAXIMO'","");

		if (peNaBase.size() > 0) {
			Parametrosmanuais pe = peNaBase.get(0);
			// The parameter value is parsed as an integer, so a non-numeric value throws
			// NumberFormatException here.
			Integer maximoparametro = Integer.parseInt(pe.getPar_valor());
			// Example: 250 cities found with LISTAMAXIMO "100" gives contador 100, the message is
			// shown and only the first 100 in name order are listed.
			if (contador > maximoparametro) {
				contador = maximoparametro;
				Rotinas.exibemensagem("Serão exibidos " + maximoparametro
						+ " registros. \n"
						+ "Refine a busca para listar outros registros",
						getApplicationContext());
			}
		}

		// Each row shows "NAME / UF" and carries the city code as its index, which the click
		// listener later reads back.
		for (Integer i = 0; contador > i; i++) {
			Cidades cidadeRecuperada = cidadesNaBase.get(i);
			int icone = R.drawable.cliente;

			itenscidades
					.add(new ItemListView(cidadeRecuperada.getCid_nome()
							+ " / " + cidadeRecuperada.getCid_uf(), icone,
							cidadeRecuperada.getCid_codigo()));
		}

		adapterListViewcidades = new AdapterListView(this, itenscidades);
		listView.setAdapter(adapterListViewcidades);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// A transparent cache colour hint keeps the list background from being drawn over in solid
		// colour while scrolling.
		listView.setCacheColorHint(0x00000000);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemListView item = adapterListViewcidades.getItem(position);

				// Only rows with a positive index are handled; a row whose code is zero or less
				// does nothing.
				if (item.getIndice() > 0) {
					cli_cidade = item.getIndice();

					CidadesDAO cidadesDAO = CidadesDAO.getInstance(getApplicationContext());
					// Reloads the city by its code to get UF and CEP, which the list row does not
					// hold; get(0) needs the code to still exist in the table.
					Cidades cidadeRecuperada = cidadesDAO.recuperarTodos( "CID_CODIGO = " + String.valueOf(cli_cidade), "").get(0);

					cli_uf = cidadeRecuperada.getCid_uf();
					cli_cep = cidadeRecuperada.getCid_cep();

					// The CEP set here prefills the CEP field in Part 2, because the type dialog
					// does not clear cli_cep.
					direcionatelaTipoPessoa();
				}
			}
		});

	}

	/**
	 * Asks whether the customer is a natural person (radio0, "F") or a legal entity (radio1, "J");
	 * the radio starts from the current cli_fj.
	 */
	public void direcionatelaTipoPessoa() {
		AlertDialog.Builder alert;

		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.dialog_cadclitipopessoa, null);

		final RadioButton radio0 = (RadioButton) textEntryView
				.findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) textEntryView
				.findViewById(R.id.radio1);

		if (cli_fj.equals("J")) {
			radio1.setChecked(true);
		} else {
			radio0.setChecked(true);
		}

		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.info).setTitle("Tipo de Pessoa")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Prosseguir",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Clears everything typed in an earlier pass so each new customer
								// starts empty; city, UF, CEP, person type and the fixed defaults
								// stay as they are.
								cli_codigo = "";
								cli_razao = "";
								cli_fantasia = "";
								cli_dtregistro = "";
								cli_cpf = "";
								cli_cnpj= "";
								cli_rg_insc = "";
								cli_cdprodutor = "";
								cli_data_nasci= "";
								cli_spc= "";
								cli_dtneg= "";
								cli_dtreab= "";
								cli_endereco= "";
								cli_bairro= "";
								cli_telefone= "";
								cli_fax= "";
								cli_celular= "";
								cli_enquadramento = 0;
								cli_email= "";
								cli_contato= "";
								cli_fone_contato= "";
								cli_observacao= "";
								cli_pto_referencia = 0;
								cli_vendedor = 0;
								cli_condpgto = 0;

								// If neither radio is checked, cli_fj keeps its previous value.
								if (radio0.isChecked()) {
									cli_fj = "F";
								}

								if (radio1.isChecked()) {
									cli_fj = "J";
								}

								// Retornar on this dialog only closes it, leaving the user on the
								// city list to pick another city.
								direcionatelaParte1();

							}
						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});

		alert.show();

	}

	/**
	 * Part 1 collects the CPF or CNPJ, the RG or state registration, the names and the fiscal
	 * classification, and labels, limits and checks differ by cli_fj.
	 */
	public void direcionatelaParte1() {
		AlertDialog.Builder alert;

		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(
				R.layout.dialog_cadclidadoscadastrais1, null);

		final TextView txtCliCPFCNPJ = (TextView) textEntryView
				.findViewById(R.id.txtCliCPFCNPJ);
		final EditText edtCliCPFCNPJ = (EditText) textEntryView
				.findViewById(R.id.edtCliCPFCNPJ);
		final TextView txtCLiRGInsc = (TextView) textEntryView
				.findViewById(R.id.txtCLiRGInsc);
		final EditText edtCLiRGInsc = (EditText) textEntryView
				.findViewById(R.id.edtCLiRGInsc);
		final Spinner spnCliEnquadramentoFiscal = (Spinner) textEntryView
				.findViewById(R.id.spnCliEnquadramentoFiscal);
		final TextView txtCliRazaoSocial = (TextView) textEntryView
				.findViewById(R.id.txtCliRazaoSocial);
		final EditText edtCliRazaoSocial = (EditText) textEntryView
				.findViewById(R.id.edtCliRazaoSocial);
		final TextView txtCliNomeFantasia = (TextView) textEntryView
				.findViewById(R.id.txtCliNomeFantasia);
		final EditText edtCliNomeFantasia = (EditText) textEntryView
				.findViewById(R.id.edtCliNomeFantasia);

		// Classifications are listed by description, and each spinner row carries the
		// classification code as its index.
		List<Enquadramentofiscal> enqNaBase = EnquadramentofiscalDAO
				.getInstance(getBaseContext()).recuperarTodos("", "EF_DESCRICAO");

		Integer i = 0;
		Integer contador = enqNaBase.size();

		final ArrayList<ItemListView> itens = new ArrayList<ItemListView>();
		final AdapterListView adapterListViewenquadramento = new AdapterListView(this,
				itens);

		Integer enqselecionado = 0;

		// With no classification chosen yet, code 1 is preselected for "F" and code 2 for "J";
		// after a choice, the chosen code is kept on reopening.
		if (cli_enquadramento == 0) {
			if (cli_fj.equals("F")) {
				enqselecionado = 1;
			}

			if (cli_fj.equals("J")) {
				enqselecionado = 2;
			}
		} else {
			enqselecionado = cli_enquadramento;
		}

		Integer itemselecionado = 0;
		// Finds the spinner position whose code equals enqselecionado; if none matches, position 0
		// is selected, and if several match, the last one wins.
		while (contador > i) {
			Enquadramentofiscal enqRecuperado = enqNaBase.get(i);
			if (enqRecuperado.getEf_codigo() ==  enqselecionado) {
				itemselecionado = i;
			}
			itens.add(new ItemListView(enqRecuperado
					.getEf_descricao(), 0, enqRecuperado.getEf_codigo()));
			i++;
		}

		spnCliEnquadramentoFiscal.setAdapter(adapterListViewenquadramento);
		spnCliEnquadramentoFiscal.setSelection(itemselecionado);

		// Length caps: RG or state registration 18, name 50, trade name 30; the "F" branch below
		// lowers the RG cap to 11.
		int maxLength = 18;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCLiRGInsc.setText(cli_rg_insc);
		edtCLiRGInsc.setFilters(fArray);

		maxLength = 50;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliRazaoSocial.setText(cli_razao);
		edtCliRazaoSocial.setFilters(fArray);

		maxLength = 30;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliNomeFantasia.setText(cli_fantasia);
		edtCliNomeFantasia.setFilters(fArray);

		if (cli_fj.equals("J")) {
			txtCliCPFCNPJ.setText("CNPJ");
			txtCLiRGInsc.setText("Inscrição Estadual");
			txtCliRazaoSocial.setText("Razão Social");
			txtCliNomeFantasia.setVisibility(View.VISIBLE);
			edtCliNomeFantasia.setVisibility(View.VISIBLE);

			// CNPJ is capped at 14 characters and CPF at 11, the same filter array being shared by
			// the CPF and RG fields for "F".
			edtCliCPFCNPJ.setText(cli_cnpj);
			maxLength = 14;
			fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			edtCliCPFCNPJ.setFilters(fArray);
		} else {            		
			txtCliCPFCNPJ.setText("CPF");
			txtCLiRGInsc.setText("RG");
			txtCliRazaoSocial.setText("Nome do Cliente");
			// A natural person has no trade name field; it is filled from the name when Prosseguir
			// is pressed.
			txtCliNomeFantasia.setVisibility(View.GONE);
			edtCliNomeFantasia.setVisibility(View.GONE);

			edtCliCPFCNPJ.setText(cli_cpf);
			maxLength = 11;
			fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			edtCLiRGInsc.setFilters(fArray);
			edtCliCPFCNPJ.setFilters(fArray);
		}

		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.info)
				.setTitle("Dados Cadastrais - Parte 1 de 4")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Prosseguir",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Every field is stored before the checks run, so a failed check
								// reopens Part 1 showing what the user typed.
								boolean tudook = true;

								if (cli_fj.equals("F")) {
									cli_cpf = edtCliCPFCNPJ.getText().toString();
									// Names and registrations are uppercased with the device
									// locale and then passed through Rotinas.limpaTexto before
									// checking and storing.
									cli_razao = Rotinas.limpaTexto(edtCliRazaoSocial
											.getText().toString()
											.toUpperCase(Locale.getDefault()));
									cli_rg_insc = Rotinas.limpaTexto(edtCLiRGInsc
											.getText().toString()
											.toUpperCase(Locale.getDefault()));

									// The trade name is the name cut to 30 characters; a
									// 35-character name keeps its first 30.
									if (cli_razao.length() > 30) {
										cli_fantasia = cli_razao.substring(0, 30);
									} else {
										cli_fantasia = cli_razao;
									}

									cli_cnpj = "";

									// An empty CPF and a CPF rejected by CNP.isValidCPF get
									// different messages; the duplicate lookup runs only when both
									// checks pass.
									if (cli_cpf.isEmpty()) {
										Rotinas.exibemensagem(
												"Necessário informar CPF!",
												getApplicationContext());
										tudook = false;
									} else if (!CNP.isValidCPF(cli_cpf)) {
										Rotinas.exibemensagem("CPF Inválido!",
												getApplicationContext());
										tudook = false;
									}

									if (tudook) {
										Cli_forDAO cliforDAO = Cli_forDAO
												.getInstance(getBaseContext());

										List<Cli_for> cliforNaBase = cliforDAO
												.recuperarTodos(
														"CLI_CPF = '" + cli_cpf + "'","");

										if (cliforNaBase.size() > 0) {
											Rotinas.exibemensagem(
													"Já existe um cadastro com esse CPF.",
													getApplicationContext());
											tudook = false;
										}

									}

									// The name check comes last and only runs if the earlier
									// checks passed, so at most one message is shown on this path.
									if (tudook && cli_razao.length() < 10) {
										Rotinas.exibemensagem(
												"Nome precisa ter 10 caracteres.",
												getApplicationContext());
										tudook = false;
									}

								} else {
									cli_cnpj = edtCliCPFCNPJ.getText().toString();
									cli_razao = Rotinas.limpaTexto(edtCliRazaoSocial
											.getText().toString()
											.toUpperCase(Locale.getDefault()));
									cli_fantasia = Rotinas.limpaTexto(edtCliNomeFantasia
											.getText().toString()
											.toUpperCase(Locale.getDefault()));
									cli_rg_insc = Rotinas.limpaTexto(edtCLiRGInsc
											.getText().toString()
											.toUpperCase(Locale.getDefault()));

									// Clearing the other document keeps only one of CPF and CNPJ
									// filled, which matters when the user switches person type
									// between passes.
									cli_cpf = "";

									// An empty CNPJ and a CNPJ rejected by CNP.isValidCNPJ get
									// different messages.
									if (cli_cnpj.isEmpty()) {
										Rotinas.exibemensagem(
												"Necessário informar CNPJ!",
												getApplicationContext());
										tudook = false;
									} else if (!CNP.isValidCNPJ(cli_cnpj)) {
										Rotinas.exibemensagem("CNPJ Inválido!",
												getApplicationContext());
										tudook = false;
									}

									Cli_forDAO cliforDAO = Cli_forDAO
											.getInstance(getBaseContext());

									// Unlike the CPF path, the duplicate lookup here runs whatever
									// the earlier checks gave, so a second message can follow the
									// first one.
									List<Cli_for> cliforNaBase = cliforDAO
											.recuperarTodos(
													"CLI_CNPJ = '" + cli_cnpj.replace("'", "''")
															+ "'", "");

									if (cliforNaBase.size() > 0) {
										Rotinas.exibemensagem(
												"Já existe um cadastro com esse CNPJ.",
												getApplicationContext());
										tudook = false;
									}

									// A blank state registration is stored as "ISENTO" once the
									// earlier checks pass.
									if (tudook && cli_rg_insc.equals("")) {
										cli_rg_insc = "ISENTO";
									}

									// Name and trade name each need at least 5 characters after
									// cleaning; only the first failing check is reported.
									if (tudook && cli_razao.length() < 5) {
										Rotinas.exibemensagem(
												"Nome razão precisa ter 5 caracteres.",
												getApplicationContext());
										tudook = false;
									}

									if (tudook && cli_fantasia.length() < 5) {
										Rotinas.exibemensagem(
												"Nome fantasia precisa ter 5 caracteres.",
												getApplicationContext());
										tudook = false;
									}
								}

								// The classification is read even when a check fails, so the
								// reopened dialog keeps the user's choice.
								ItemListView item = adapterListViewenquadramento
										.getItem(spnCliEnquadramentoFiscal
												.getSelectedItemPosition());
								cli_enquadramento = item.getIndice();								

								// On success the customer code is the CPF or CNPJ as typed; on
								// failure Part 1 is rebuilt from the stored fields.
								if (tudook) {

									if (cli_fj.equals("F")) {										
										cli_codigo = cli_cpf;
									} else {
										cli_codigo  = cli_cnpj;
									}
									direcionatelaParte2();
								} else {
									direcionatelaParte1();
								}

							}
						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Going back does not store the typed values, but the type
								// dialog's Prosseguir clears them anyway.
								direcionatelaTipoPessoa();
							}
						});

		alert.show();
	}

	/**
	 * Part 2 collects address, district, CEP, e-mail and a note; the CEP field starts with the
	 * value taken from the chosen city.
	 */
	public void direcionatelaParte2() {
		AlertDialog.Builder alert;

		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(
				R.layout.dialog_cadclidadoscadastrais2, null);

		final EditText edtCliEndereco = (EditText) textEntryView
				.findViewById(R.id.edtCliEndereco);
		final EditText edtCliBairro = (EditText) textEntryView
				.findViewById(R.id.edtCliBairro);
		final EditText edtCliCEP = (EditText) textEntryView
				.findViewById(R.id.edtCliCEP);
		final EditText edtCliEmail = (EditText) textEntryView
				.findViewById(R.id.edtCliEmail);
		final EditText edtCliObservacao= (EditText) textEntryView
				.findViewById(R.id.edtCliObservacao);

		// Length caps: address 80, district 40, CEP 8, e-mail 100, note 50.
		int maxLength = 80;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliEndereco.setText(cli_endereco);
		edtCliEndereco.setFilters(fArray);

		maxLength = 40;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliBairro.setText(cli_bairro);
		edtCliBairro.setFilters(fArray);

		maxLength = 8;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliCEP.setText(cli_cep);
		edtCliCEP.setFilters(fArray);

		maxLength = 100;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliEmail.setText(cli_email);
		edtCliEmail.setFilters(fArray);

		maxLength = 50;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliObservacao.setText(cli_observacao);
		edtCliObservacao.setFilters(fArray);

		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.info)
				.setTitle("Dados Cadastrais - Parte 2 de 4")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Prosseguir",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								boolean tudook = true;

								// All text except the e-mail and the CEP is uppercased; the e-mail
								// keeps its case and the CEP is stored without cleaning.
								cli_endereco = Rotinas.limpaTexto(edtCliEndereco.getText().toString().toUpperCase(Locale.getDefault()));
								cli_bairro = Rotinas.limpaTexto(edtCliBairro.getText().toString().toUpperCase(Locale.getDefault()));
								cli_cep = edtCliCEP.getText().toString();
								cli_email = Rotinas.limpaTexto(edtCliEmail.getText()
										.toString());
								cli_observacao = Rotinas.limpaTexto(edtCliObservacao.getText().toString().toUpperCase(Locale.getDefault()));							

								// Minimums after cleaning: address 10, district 5, CEP 8; only the
								// first failure is reported, for example the CEP 1234567 fails
								// with 7 characters.
								if (tudook && cli_endereco.length() < 10) {
									Rotinas.exibemensagem(
											"Endereço deve ter no mínimo 10 caracteres.",
											getApplicationContext());
									tudook = false;
								}

								if (tudook && cli_bairro.length() < 5) {
									Rotinas.exibemensagem(
											"Bairro deve ter no mínimo 5 caracteres.",
											getApplicationContext());
									tudook = false;
								}

								if (tudook && cli_cep.length() < 8) {
									Rotinas.exibemensagem(
											"Cep deve ter 8 caracteres.",
											getApplicationContext());
									tudook = false;
								}

								// On failure Part 2 is rebuilt from the stored fields, so the
								// typed values come back.
								if (tudook) {
									direcionatelaParte3();
								} else {
									direcionatelaParte2();
								}

							}
						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Retornar stores the fields without checking them, so Part 2
								// shows them again when the user comes forward from Part 1.
								cli_endereco = Rotinas.limpaTexto(edtCliEndereco.getText().toString().toUpperCase(Locale.getDefault()));
								cli_bairro = Rotinas.limpaTexto(edtCliBairro.getText().toString().toUpperCase(Locale.getDefault()));
								cli_cep = edtCliCEP.getText().toString();
								cli_email = Rotinas.limpaTexto(edtCliEmail.getText()
										.toString());
								cli_observacao = Rotinas.limpaTexto(edtCliObservacao.getText().toString().toUpperCase(Locale.getDefault()));
								direcionatelaParte1();
							}
						});
		alert.show();
	}

	/**
	 * Part 3 collects telephone, fax, mobile, contact name and contact phone; only the telephone
	 * is required.
	 */
	public void direcionatelaParte3() {
		AlertDialog.Builder alert;

		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(
				R.layout.dialog_cadclidadoscadastrais3, null);

		final EditText edtCliTelefone = (EditText) textEntryView
				.findViewById(R.id.edtCliTelefone);
		final EditText edtCliFax = (EditText) textEntryView
				.findViewById(R.id.edtCliFax);
		final EditText edtCliCelular = (EditText) textEntryView
				.findViewById(R.id.edtCliCelular);
		final EditText edtCliContato = (EditText) textEntryView
				.findViewById(R.id.edtCliContato);
		final EditText edtCliFoneContato = (EditText) textEntryView
				.findViewById(R.id.edtCliFoneContato);

		// Each phone field is capped at 15 characters and the contact name at 50.
		int maxLength = 15;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliTelefone.setText(cli_telefone);
		edtCliTelefone.setFilters(fArray);

		maxLength = 15;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliFax.setText(cli_fax);
		edtCliFax.setFilters(fArray);		

		maxLength = 15;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliCelular.setText(cli_celular);
		edtCliCelular.setFilters(fArray);

		maxLength = 50;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliContato.setText(cli_contato);
		edtCliContato.setFilters(fArray);

		maxLength = 15;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtCliFoneContato.setText(cli_fone_contato);
		edtCliFoneContato.setFilters(fArray);

		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.info)
				.setTitle("Dados Cadastrais - Parte 3 de 4")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Prosseguir",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Boolean tudook = true;

								cli_telefone = Rotinas.limpaTexto(edtCliTelefone.getText().toString().toUpperCase(Locale.getDefault()));
								cli_fax = Rotinas.limpaTexto(edtCliFax.getText().toString().toUpperCase(Locale.getDefault()));
								cli_celular = Rotinas.limpaTexto(edtCliCelular.getText().toString().toUpperCase(Locale.getDefault()));
								cli_contato = Rotinas.limpaTexto(edtCliContato.getText().toString().toUpperCase(Locale.getDefault()));
								cli_fone_contato = Rotinas.limpaTexto(edtCliFoneContato.getText().toString().toUpperCase(Locale.getDefault()));

								// The telephone needs at least 10 characters after cleaning; fax,
								// mobile and contact fields may stay empty.
								if (cli_telefone.length() < 10){
									Rotinas.exibemensagem(
											"Número do telefone deve ter no mínimo 10 caracteres", 
											getApplicationContext());
									tudook = false;
								}

								if (tudook){
									direcionatelaParte4();
								}else{
									direcionatelaParte3();
								}								      
							}
						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Retornar stores the fields unchecked before going back, as Part
								// 2 does.
								cli_telefone = Rotinas.limpaTexto(edtCliTelefone.getText().toString().toUpperCase(Locale.getDefault()));
								cli_fax = Rotinas.limpaTexto(edtCliFax.getText().toString().toUpperCase(Locale.getDefault()));
								cli_celular = Rotinas.limpaTexto(edtCliCelular.getText()
										.toString().toUpperCase(Locale.getDefault()));
								cli_contato = Rotinas.limpaTexto(edtCliContato.getText()
										.toString().toUpperCase(Locale.getDefault()));
								cli_fone_contato = Rotinas.limpaTexto(edtCliFoneContato.getText().toString().toUpperCase(Locale.getDefault()));

								direcionatelaParte2();

							}
						});
		alert.show();

	}

	/**
	 * Part 4 collects the birth date (natural persons only), the seller and the reference point,
	 * then saves the customer.
	 */
	public void direcionatelaParte4() {
		AlertDialog.Builder alert;

		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(
				R.layout.dialog_cadclidadoscadastrais4, null);

		final Spinner spnCliPontoReferencia = (Spinner) textEntryView
				.findViewById(R.id.spnCliPontoReferencia);
		final Spinner spnCliVendedor = (Spinner) textEntryView
				.findViewById(R.id.spnCliVendedor);
		final TextView txtCliDataNascimento = (TextView) textEntryView
				.findViewById(R.id.txtCliDataNascimento);
		final DatePicker dpDataNascimento = (DatePicker) textEntryView
				.findViewById(R.id.dpDataNascimento);

		// Blocking focus on the picker's inner fields keeps them from taking focus, so the date is
		// changed through the picker's controls.
		dpDataNascimento.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

		// A stored date is day/month/year with months from 1, while DatePicker counts months from
		// 0; "5/3/1990" becomes updateDate(1990, 2, 5).
		if (!cli_data_nasci.equals("")) {
			// Data gravada no formato dia/mês/ano, com o mês a partir de 1
			String[] partesData = cli_data_nasci.split("/");
			Log.d("LOG", "Data: " + cli_data_nasci + " - ANO:" + partesData[2]);
			int year = Integer.parseInt(partesData[2]);
			int month = Integer.parseInt(partesData[1]) - 1;
			int day = Integer.parseInt(partesData[0]);

			dpDataNascimento.updateDate(year, month, day);
		}


		if (cli_fj.equals("J")) {
			txtCliDataNascimento.setVisibility(View.GONE);
			dpDataNascimento.setVisibility(View.GONE);
		} else {            		
			txtCliDataNascimento.setVisibility(View.VISIBLE);
			dpDataNascimento.setVisibility(View.VISIBLE);
		}


		//Verifica lista de vendedores exibidos por aparelho
		V_computadores_liberadosDAO computadores_liberadosDAO  = V_computadores_liberadosDAO.getInstance(getBaseContext());
		// Looks up the device's row by NOME_COMPUTADOR equal to the value Rotinas.nroSerie returns
		// for this device; only the first row found is used.
		List<V_computadores_liberados> computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '" + Rotinas.nroSerie((TelephonyManager) getSystemService(TELEPHONY_SERVICE), getApplicationContext()) + "'", "");

		//Cria critério padrão de pesquisa
		String vendedores_clifor = " VEN_ATIVO = 0 ";

		//Adiciona vendedores liberados por aparelho
		if(computadores_liberadosNaBase.size() > 0){
			V_computadores_liberados computadores_liberadosRecuperado = computadores_liberadosNaBase.get(0);
			// A non-empty list narrows the sellers, so "3,7" gives " VEN_ATIVO = 0  AND
			// VEN_CODIGO IN(3,7)"; the list is placed into the SQL as stored.
			if(!computadores_liberadosRecuperado.getVendedores().isEmpty() && !computadores_liberadosRecuperado.getVendedores().equals("")){
				vendedores_clifor = vendedores_clifor + " AND  VEN_CODIGO IN(" +  computadores_liberadosRecuperado.getVendedores() + ")";
			}
		}   


		final ArrayList<ItemListView> itensvendedores = new ArrayList<ItemListView>();
		final AdapterListView adapterListViewVendedores = new AdapterListView(this,
				itensvendedores);
		VendedoresDAO vendedoresDAO = VendedoresDAO
				.getInstance(getBaseContext());
		List<Vendedores> vendedoresNaBase = vendedoresDAO.recuperarTodos(vendedores_clifor, "VEN_NOME");

		Vendedores venRecuperado;
		Integer i = 0;
		Integer itemselecionado = 0;
		Integer contador = vendedoresNaBase.size();

		// Sellers are listed by name; the row whose code equals cli_vendedor is preselected, and
		// on a first pass (code 0) position 0 is used unless a seller has code 0.
		while (contador > i) {
			venRecuperado = vendedoresNaBase.get(i);
			if (venRecuperado.getVen_codigo() == cli_vendedor.intValue()) {
				itemselecionado = i;
			}
			itensvendedores.add(new ItemListView(venRecuperado.getVen_nome(), 0,
					venRecuperado.getVen_codigo()));
			i++;
		}
		spnCliVendedor.setAdapter(adapterListViewVendedores);
		spnCliVendedor.setSelection(itemselecionado);

		final ArrayList<ItemListView> itenspontoref = new ArrayList<ItemListView>();
		final AdapterListView adapterListViewPontoRef = new AdapterListView(this,
				itenspontoref);
		PontorefDAO pontorefDAO = PontorefDAO
				.getInstance(getBaseContext());
		List<Pontoref> pontorefNaBase = pontorefDAO.recuperarTodos("", "LOC_DESCRICAO");

		Pontoref pontorefRecuperado;
		itemselecionado = 0;
		i = 0;
		contador = pontorefNaBase.size();
		// Reference points are listed by LOC_DESCRICAO and preselected from cli_pto_referencia the
		// same way as the sellers.
		while (contador > i) {
			pontorefRecuperado = pontorefNaBase.get(i);
			if (pontorefRecuperado.getLoc_codigo() == cli_pto_referencia.intValue()) {
				itemselecionado = i;
			}
			itenspontoref.add(new ItemListView(pontorefRecuperado.getLoc_descricao(), 0,
					pontorefRecuperado.getLoc_codigo()));
			i++;
		}
		spnCliPontoReferencia.setAdapter(adapterListViewPontoRef);
		spnCliPontoReferencia.setSelection(itemselecionado);



		alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.info)
				.setTitle("Dados Cadastrais - Parte 4 de 4")
				.setView(textEntryView).setCancelable(false)
				.setPositiveButton("Prosseguir",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								boolean tudook = true;


								// For "F" the date is rebuilt from the picker with months from 1,
								// e.g. day 5, month index 2, year 1990 gives "5/3/1990", and is
								// then checked by Rotinas.isDateValid.
								if(cli_fj.equals("F")){
									//Recuperando data do widget
									cli_data_nasci = dpDataNascimento.getDayOfMonth() + "/" + (dpDataNascimento.getMonth() + 1)  + "/" + dpDataNascimento.getYear();


									if ((!cli_data_nasci.equals("")) && (!Rotinas.isDateValid(cli_data_nasci))) {
										Rotinas.exibemensagem("Data de nascimento inválida", getApplicationContext());
										tudook = false;
									}

								}else{
									// Legal entities are saved with an empty birth date.
									cli_data_nasci = "";
								}

								// Both selections are read before the check result is used, so a
								// reopened Part 4 keeps them; each spinner needs at least one row
								// for a selection to exist.
								ItemListView item = adapterListViewPontoRef
										.getItem(spnCliPontoReferencia
												.getSelectedItemPosition());
								cli_pto_referencia = item.getIndice();							 							                				 							                                	              

								item = adapterListViewVendedores
										.getItem(spnCliVendedor
												.getSelectedItemPosition());
								cli_vendedor = item.getIndice();

								if (tudook) {

									// The constructor takes the fields positionally, so its
									// argument order must match Cli_for's parameter order.
									Cli_for cli_for = new Cli_for(cli_codigo,
											cli_razao, cli_fantasia, cli_tppessoa, cli_dtregistro,
											cli_fj, cli_cpf, cli_cnpj, cli_rg_insc, cli_cdprodutor,
											cli_data_nasci, cli_spc, cli_dtneg,
											cli_dtreab, cli_categoria, cli_endereco,
											cli_bairro, cli_telefone, cli_fax, cli_celular,
											cli_enquadramento, cli_cidade, cli_uf, cli_cep, cli_email,
											cli_contato, cli_fone_contato, cli_observacao, cli_vlr_limite, 
											cli_pto_referencia, cli_vendedor, cli_digfl, cli_desc_esp,
											sequencialalteracao, cli_condpgto);

									Cli_forDAO cli_forDAO = Cli_forDAO
											.getInstance(getBaseContext());
									// The customer is saved only here, at the end of the chain;
									// leaving any earlier dialog saves nothing.
									cli_forDAO.salvar(cli_for);

									Rotinas.chamatela(MenuPrincipal.class,
											PesquisaCidade.this, "", true, null);

								} else {
									// On failure Part 4 is rebuilt, and the picker is set again
									// from the date just stored.
									direcionatelaParte4();
								}

							}
						})
				.setNegativeButton("Retornar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Going back does not store this dialog's selections; Part 3 then
								// shows its stored fields.
								direcionatelaParte3();
							}
						});
		alert.show();
	}
}
