/*
 * Drives the client screens end to end through the dialogs and activities a user would tap. The
 * tests check both what the screens show and what lands in the local database. Five of the six
 * tests first sync with the server seed, walk a flow by pressing dialog buttons in order, and read
 * records back through the DAOs. One test checks the CPF and CNPJ check-digit routine directly.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.PersistenceHelper;
import br.inf.nedel.digiadmvendas.dados.V_alteracliente;
import br.inf.nedel.digiadmvendas.dados.V_alteraclienteDAO;
import br.inf.nedel.digiadmvendas.dados.V_visitas;
import br.inf.nedel.digiadmvendas.dados.V_visitasDAO;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The client jobs of the menu: new client, client data and change, visit report, financial situation. */
@RunWith(RobolectricTestRunner.class)
public class ClienteTest extends Aparelho {

	/**
	 * Fills a field of the latest dialog, so it must follow the step that opened that dialog.
	 */
	static void texto(int id, String valor) {
		((EditText) dialogo().findViewById(id)).setText(valor);
	}

	/**
	 * Title of the latest dialog, used to tell which wizard step is showing.
	 */
	static String titulo() {
		return shadowOf(dialogo()).getTitle().toString();
	}

	/** From the menu to the city list of the search for the given text. */
	PesquisaCidade cidades(String busca) {
		// The menu is built anew each time, so the flow starts from the top whatever ran before.
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		clicaItem(menu.findViewById(R.id.list), "Novo Cliente");
		PesquisaCidade cidade = proxima(menu, PesquisaCidade.class);
		// Typed into the search dialog that PesquisaCidade shows as soon as it opens.
		texto(R.id.textoPesquisa, busca);
		botao(AlertDialog.BUTTON_POSITIVE);
		return cidade;
	}

	/** From the menu to the client list, for the given menu row. */
	PesquisaCliente clientes(String itemMenu) {
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		clicaItem(menu.findViewById(R.id.list), itemMenu);
		PesquisaCliente pesquisa = proxima(menu, PesquisaCliente.class);
		// Confirming with no search text lists every client.
		botao(AlertDialog.BUTTON_POSITIVE);
		return pesquisa;
	}

	Cli_for cliente(String codigo) {
		// Looks the client up by code in the local table; returns null when there is none.
		List<Cli_for> clientes = Cli_forDAO.getInstance(contexto).recuperarTodos("CLI_CODIGO = '" + codigo + "'", "");
		return clientes.isEmpty() ? null : clientes.get(0);
	}

	@Test
	public void novoClientePessoaFisicaFicaGravadoParaEnviar() throws Exception {
		// The flow needs the seed's cities and clients on the device, so the server is started and
		// synced first.
		sincronizado("");
		// Lowercase "passo" still finds PASSO FUNDO, so the search ignores case.
		PesquisaCidade cidade = cidades("passo");
		clicaItem(cidade.findViewById(R.id.listCidades), "PASSO FUNDO / RS");
		((RadioButton) dialogo().findViewById(R.id.radio0)).setChecked(true);
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("CPF", ((TextView) dialogo().findViewById(R.id.txtCliCPFCNPJ)).getText().toString());
		// 52998224725 passes: sums 295 and 347 leave 9 and 6, giving check digits 2 and 5.
		texto(R.id.edtCliCPFCNPJ, "52998224725");
		texto(R.id.edtCLiRGInsc, "1098765432");
		texto(R.id.edtCliRazaoSocial, "Maria da Silva Souza");
		// Part 1 is done; parts 2 and 3 take address and contact, and part 4 only confirms.
		botao(AlertDialog.BUTTON_POSITIVE);
		texto(R.id.edtCliEndereco, "Rua Paissandu, 1450");
		texto(R.id.edtCliBairro, "Centro");
		texto(R.id.edtCliCEP, "99010100");
		texto(R.id.edtCliEmail, "maria@exemplo.com.br");
		botao(AlertDialog.BUTTON_POSITIVE);
		texto(R.id.edtCliTelefone, "5433121234");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Dados Cadastrais - Parte 4 de 4", titulo());
		// Confirming part 4 saves the client and hands back to the menu.
		botao(AlertDialog.BUTTON_POSITIVE);

		proxima(cidade, MenuPrincipal.class);
		Cli_for novo = cliente("52998224725");
		// Name and address are stored upper-cased, while the e-mail keeps its case.
		assertEquals("MARIA DA SILVA SOUZA", novo.getCli_razao());
		assertEquals("F", novo.getCli_fj());
		assertEquals("52998224725", novo.getCli_cpf());
		// A client made on the device carries dig_alteracao -1.
		assertEquals(-1, novo.getDig_alteracao());
		// City code and state come from the chosen list row.
		assertEquals(4314100, novo.getCli_cidade());
		assertEquals("RS", novo.getCli_uf());
		assertEquals("RUA PAISSANDU, 1450", novo.getCli_endereco());
		assertEquals("maria@exemplo.com.br", novo.getCli_email());
		// A natural person gets enquadramento 1; the legal-entity test expects 2.
		assertEquals(1, novo.getCli_enquadramento());
		assertEquals(1, novo.getCli_vendedor());
	}

	@Test
	public void novoClienteRecusaDocumentoInvalidoOuJaCadastradoECampoCurto() throws Exception {
		sincronizado("");
		// Upper-case partial text also finds the city.
		PesquisaCidade cidade = cidades("CHAP");
		// Reopening the search and leaving it with "Retornar" keeps the city list usable.
		cidade.findViewById(R.id.btnPequisarCidades).performClick();
		botao(AlertDialog.BUTTON_NEGATIVE);
		clicaItem(cidade.findViewById(R.id.listCidades), "CHAPECÓ / SC");
		((RadioButton) dialogo().findViewById(R.id.radio0)).setChecked(true);
		botao(AlertDialog.BUTTON_POSITIVE);

		texto(R.id.edtCliRazaoSocial, "Pedro Henrique Lima");
		// The first check digit is right and the second is off by one.
		texto(R.id.edtCliCPFCNPJ, "52998224724");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("CPF Inválido!", ShadowToast.getTextOfLatestToast());
		// A rejected document keeps the wizard on part 1.
		assertEquals("Dados Cadastrais - Parte 1 de 4", titulo());
		texto(R.id.edtCliCPFCNPJ, "48271593609"); // client 3 of the seed
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Já existe um cadastro com esse CPF.", ShadowToast.getTextOfLatestToast());
		assertEquals("Dados Cadastrais - Parte 1 de 4", titulo());

		botao(AlertDialog.BUTTON_NEGATIVE); // back to the person type
		((RadioButton) dialogo().findViewById(R.id.radio1)).setChecked(true);
		botao(AlertDialog.BUTTON_POSITIVE);
		texto(R.id.edtCliRazaoSocial, "Comercial Oeste Ltda");
		texto(R.id.edtCliNomeFantasia, "Oeste Materiais");
		// The first check digit 8 is right, but the second is wrong; the valid number ends in 1.
		texto(R.id.edtCliCPFCNPJ, "11222333000180");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("CNPJ Inválido!", ShadowToast.getTextOfLatestToast());
		texto(R.id.edtCliCPFCNPJ, "87451236000122"); // client 1 of the seed
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Já existe um cadastro com esse CNPJ.", ShadowToast.getTextOfLatestToast());
		assertEquals("Dados Cadastrais - Parte 1 de 4", titulo());
		// Sums 102 and 120 leave 3 and 10, so the check digits are 8 and 1.
		texto(R.id.edtCliCPFCNPJ, "11222333000181");
		botao(AlertDialog.BUTTON_POSITIVE);

		texto(R.id.edtCliEndereco, "Rua A, 1");
		texto(R.id.edtCliBairro, "Centro");
		texto(R.id.edtCliCEP, "89801000");
		// "Rua A, 1" has 8 characters, under the 10 the address needs.
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Endereço deve ter no mínimo 10 caracteres.", ShadowToast.getTextOfLatestToast());
		assertEquals("Dados Cadastrais - Parte 2 de 4", titulo());
		texto(R.id.edtCliEndereco, "Rua Marechal Deodoro, 77");
		botao(AlertDialog.BUTTON_POSITIVE);
		texto(R.id.edtCliTelefone, "4933224100");
		// Part 3 with a phone, then part 4's confirmation saves the company.
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);

		Cli_for novo = cliente("11222333000181");
		assertEquals("J", novo.getCli_fj());
		assertEquals("OESTE MATERIAIS", novo.getCli_fantasia());
		// No registration number was typed, so the legal entity gets ISENTO, and its birth date
		// stays empty.
		assertEquals("ISENTO", novo.getCli_rg_insc());
		assertEquals("", novo.getCli_data_nasci());
		assertEquals(4204202, novo.getCli_cidade());
		// A legal entity gets enquadramento 2.
		assertEquals(2, novo.getCli_enquadramento());
		assertEquals(-1, novo.getDig_alteracao());
		// Four seed clients plus this one; the refused attempts saved nothing.
		assertEquals(5, (int) Cli_forDAO.getInstance(contexto).contarRegistro(""));
	}

	@Test
	public void digitosVerificadoresDeCpfECnpj() {
		// Weights 10..2 over the first 9 digits and 11..2 over the first 10 give check digits 2
		// and 5.
		assertTrue(CNP.isValidCPF("52998224725"));
		// Sums 330 and 375 leave 0 and 1, and both map to 0.
		assertTrue(CNP.isValidCPF("98765432100")); // both check digits from a remainder below 2
		assertFalse(CNP.isValidCPF("52998224715")); // first check digit wrong
		assertFalse(CNP.isValidCPF("52998224724")); // second check digit wrong
		// Both check digits of 11111111111 work out to 1, so only the repeated-digit rule rejects
		// it.
		assertFalse(CNP.isValidCPF("11111111111"));
		assertFalse(CNP.isValidCPF("5299822472"));
		// Punctuation is not stripped; only bare digits are accepted.
		assertFalse(CNP.isValidCPF("529.982.247-25"));
		assertTrue(CNP.isValidCNPJ("11222333000181"));
		assertTrue(CNP.isValidCNPJ("50505050000107"));
		assertFalse(CNP.isValidCNPJ("11222333000171"));
		assertFalse(CNP.isValidCNPJ("11222333000180"));
		// All zeros have matching zero check digits and fail only on repetition.
		assertFalse(CNP.isValidCNPJ("00000000000000"));
		// A valid CPF is still refused as a CNPJ because of its length.
		assertFalse(CNP.isValidCNPJ("52998224725"));
	}

	@Test
	public void dadosCadastraisMostraOClienteEGravaAAlteracaoParaEnviar() throws Exception {
		sincronizado("");
		PesquisaCliente pesquisa = clientes("Dados Cadastrais de Cliente");
		ListView lista = pesquisa.findViewById(R.id.listClientes);
		// The four clients of the seed.
		assertEquals(4, lista.getAdapter().getCount());
		// Rows read "[code] - NAME"; clicking one shows the details dialog.
		clicaItem(lista, "[3] - JOÃO CARLOS PEREIRA");
		assertTrue(shadowOf(dialogo()).getMessage().toString().contains("Endereço: RUA INDEPENDÊNCIA, 88\nBairro: BOQUEIRÃO"));
		botao(AlertDialog.BUTTON_POSITIVE); // Alterar Cadastro
		assertEquals("CNPJ/CPF: 48271593609", ((TextView) dialogo().findViewById(R.id.tv_cnpj)).getText().toString());
		texto(R.id.edt_endereco, "Av. Presidente Vargas, 2100");
		// Five digits, short of the eight a CEP needs.
		texto(R.id.edt_CEP, "99070");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("CEP deve ter 8 dígitos", ShadowToast.getTextOfLatestToast());
		// The dialog stays open, with the address already upper-cased.
		assertEquals("AV. PRESIDENTE VARGAS, 2100", ((EditText) dialogo().findViewById(R.id.edt_endereco)).getText().toString());
		texto(R.id.edt_CEP, "99070000");
		botao(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Alteração realizada com sucesso!", ShadowToast.getTextOfLatestToast());
		// Row index 2 is client 3, and its text is refreshed in place.
		assertTrue(((ItemListView) lista.getAdapter().getItem(2)).getTexto().contains("Endereço: AV. PRESIDENTE VARGAS, 2100"));
		assertEquals("AV. PRESIDENTE VARGAS, 2100", cliente("3").getCli_endereco());
		List<V_alteracliente> alteracoes = V_alteraclienteDAO.getInstance(contexto).recuperarTodos("", "");
		// Exactly one change record is written, holding the new address and CEP with enviado N.
		assertEquals(1, alteracoes.size());
		V_alteracliente alteracao = alteracoes.get(0);
		assertEquals("3", alteracao.getAlt_codcliente());
		assertEquals("AV. PRESIDENTE VARGAS, 2100", alteracao.getAlt_novoendereco());
		assertEquals("99070000", alteracao.getAlt_novocep());
		// The phone was not edited, so the current one is copied in.
		assertEquals("(54) 3314-9087", alteracao.getAlt_novotelefone());
		assertEquals("N", alteracao.getAlt_enviado());
		assertEquals(0, alteracao.getAlt_id());

		// Without PERMITEALTERARCADASTROS = S the details can't be changed.
		PersistenceHelper.getInstance(contexto).getWritableDatabase().execSQL(
				"UPDATE Parametrosmanuais SET par_valor = ? WHERE par_nome = ?", new Object[] {"N", "PERMITEALTERARCADASTROS"});
		// Reopening the search reads the changed parameter.
		pesquisa = clientes("Dados Cadastrais de Cliente");
		clicaItem(pesquisa.findViewById(R.id.listClientes), "[4] - FERRAGEM SÃO JORGE LTDA");
		assertTrue(shadowOf(dialogo()).getMessage().toString().contains("*** CLIENTE BLOQUEADO ***"));
		// The change button is hidden, so a blocked client can't be edited here.
		assertEquals(View.GONE, dialogo().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void relatarVisitaPedeVendaETextoEGravaAVisita() throws Exception {
		sincronizado("");
		PesquisaCliente pesquisa = clientes("Relatar Visita");
		clicaItem(pesquisa.findViewById(R.id.listClientes), "[1] - CONSTRUTORA PIONEIRA LTDA");
		// Picking a client in this mode opens the visit screen for that client.
		ObservacaoCliente visita = proxima(pesquisa, ObservacaoCliente.class);
		assertEquals("1-CONSTRUTORA PIONEIRA LTDA", ((TextView) visita.findViewById(R.id.txtNomeCliente)).getText().toString());
		EditText observacao = visita.findViewById(R.id.edtObservacaoCliente);
		observacao.setText("Comprador viaja, retornar na segunda");
		// Confirming before choosing sale or no sale is refused with a message.
		visita.findViewById(R.id.btnConfirmaObservacao).performClick();
		assertEquals("Necessário informar se ocorreu venda.", ((TextView) dialogo().findViewById(R.id.mensagem)).getText().toString());
		botao(AlertDialog.BUTTON_NEGATIVE);
		((RadioButton) visita.findViewById(R.id.radioVisitaSemVenda)).setChecked(true);
		// "Retornar" has 8 characters, below the required length.
		observacao.setText("Retornar");
		visita.findViewById(R.id.btnConfirmaObservacao).performClick();
		assertEquals("Observação deve conter mais de 10 caracteres.", ((TextView) dialogo().findViewById(R.id.mensagem)).getText().toString());
		botao(AlertDialog.BUTTON_NEGATIVE);
		// Neither refused attempt wrote a visit.
		assertEquals(0, (int) V_visitasDAO.getInstance(contexto).contarRegistro(""));

		observacao.setText("Comprador viaja, retornar na segunda");
		visita.findViewById(R.id.btnConfirmaObservacao).performClick();
		assertEquals("Visita Registrada com sucesso", ShadowToast.getTextOfLatestToast());
		// A saved visit returns to the menu.
		proxima(visita, MenuPrincipal.class);
		List<V_visitas> visitas = V_visitasDAO.getInstance(contexto).recuperarTodos("", "");
		assertEquals(1, visitas.size());
		V_visitas gravada = visitas.get(0);
		assertEquals("1", gravada.getVis_cliente());
		assertEquals("N", gravada.getVis_vendeu());
		assertEquals("Comprador viaja, retornar na segunda", gravada.getVis_texto());
		// The visit stores the CNPJ from client 1's record in the seed.
		assertEquals("87451236000122", gravada.getVis_cnpj());
		// Dated today, as Rotinas.getCurrentDate gives it.
		assertEquals(Rotinas.getCurrentDate(), gravada.getVis_data());
		assertEquals("N", gravada.getVis_exportado());
		assertEquals(0, gravada.getVis_sequencial());
	}

	@Test
	public void situacaoFinanceiraSomaVencidosAVencerEAcrescimo() throws Exception {
		sincronizado("");
		// The manual sync doesn't bring receivables: the client's titles are written here.
		SQLiteDatabase banco = PersistenceHelper.getInstance(contexto).getWritableDatabase();
		// The insert fixes fla_filial, rec_totparc, dig_alteracao, rec_opcao and rec_letra. The
		// placeholders take rec_sequ, rec_ordem, client, note, issue date, due date, rec_valor and
		// rec_liquido.
		String titulo = "INSERT INTO Contasre(rec_sequ, fla_filial, rec_ordem, rec_totparc, rec_clifor, rec_observacao, rec_dtlancto,"
				+ " rec_dtvencto, rec_valor, rec_liquido, dig_alteracao, rec_opcao, rec_letra) VALUES (?, 1, ?, 1, ?, ?, ?, ?, ?, ?, 1, 'R', 'A')";
		// Due 20 days ago and fully open, so it is overdue and charged interest.
		banco.execSQL(titulo, new Object[] {1, 4521, 1, "NF 4521", Rotinas.getCurrentDate(-50), Rotinas.getCurrentDate(-20), 1250.0, 1250.0});
		banco.execSQL(titulo, new Object[] {2, 4588, 1, "NF 4588", Rotinas.getCurrentDate(-5), Rotinas.getCurrentDate(25), 980.0, 980.0});
		// Due 3 days ago with 500 of 800 open; it is overdue but has no interest yet.
		banco.execSQL(titulo, new Object[] {3, 4590, 1, "NF 4590", Rotinas.getCurrentDate(-30), Rotinas.getCurrentDate(-3), 800.0, 500.0});
		// A title due today still counts as to fall due.
		banco.execSQL(titulo, new Object[] {4, 4600, 1, "NF 4600", Rotinas.getCurrentDate(-30), Rotinas.getCurrentDate(), 300.0, 300.0});
		// Open amount 0, so it is left out of the list and the totals.
		banco.execSQL(titulo, new Object[] {5, 4400, 1, "NF 4400", Rotinas.getCurrentDate(-90), Rotinas.getCurrentDate(-60), 700.0, 0.0});
		// Client 4's title, which must not appear on client 1's screen.
		banco.execSQL(titulo, new Object[] {6, 4102, 4, "NF 4102", Rotinas.getCurrentDate(-90), Rotinas.getCurrentDate(-45), 2400.0, 1600.0});

		PesquisaCliente pesquisa = clientes("Situação Financeira");
		clicaItem(pesquisa.findViewById(R.id.listClientes), "[1] - CONSTRUTORA PIONEIRA LTDA");
		SituacaoFinanceira situacao = proxima(pesquisa, SituacaoFinanceira.class);
		assertEquals("CONSTRUTORA PIONEIRA LTDA", ((TextView) situacao.findViewById(R.id.txtSFNomeCliente)).getText().toString());
		// Overdue: 1250 (20 days: 3 % a month = 25.00) + 500 (3 days, inside the 5 days of grace); to fall due: 980 + 300 (today).
		assertEquals("Valor Vencido: R$ 1,750.00", ((TextView) situacao.findViewById(R.id.txtTotalVencido)).getText().toString());
		// 980 due in 25 days plus 300 due today.
		assertEquals("Valor a Vencer: R$ 1,280.00", ((TextView) situacao.findViewById(R.id.txtTotalVencer)).getText().toString());
		// 1750 overdue plus 1280 to fall due.
		assertEquals("Total a Receber: R$ 3,030.00", ((TextView) situacao.findViewById(R.id.txtTotalContasReceber)).getText().toString());
		assertEquals("Total Acréscimo: R$ 25.00", ((TextView) situacao.findViewById(R.id.txtTotalAcrescimo)).getText().toString());
		// 3030 open plus 25 interest.
		assertEquals("Total Atualizado: R$ 3,055.00", ((TextView) situacao.findViewById(R.id.txtTotalAtualizado)).getText().toString());
		ListView titulos = situacao.findViewById(R.id.listaTitulos);
		// Client 1's five titles, minus the one with nothing open.
		assertEquals(4, titulos.getAdapter().getCount());
		String primeiro = ((ItemListView) titulos.getAdapter().getItem(0)).getTexto();
		// The first row is the oldest due date: 1250 plus 25 gives the updated 1275.
		assertTrue(primeiro, primeiro.contains("Vencimento: " + Rotinas.formataData(Rotinas.getCurrentDate(-20))
				+ "\nValor do Documento: R$ 1,250.00\nValor em Aberto: R$ 1,250.00\nValor Acrescimo: R$ 25.00\nValor Atualizado: R$ 1,275.00\nTÍTULO VENCIDO"));
		// The fourth row is the latest due date, shown with rec_ordem as its number and rec_letra
		// as its letter.
		assertTrue(((ItemListView) titulos.getAdapter().getItem(3)).getTexto().contains("Nº Documento : 4588 [A/1]"));

		pesquisa = clientes("Situação Financeira");
		// Matching uses startsWith, so a prefix of the row is enough.
		clicaItem(pesquisa.findViewById(R.id.listClientes), "[2] - MATERIAIS");
		situacao = proxima(pesquisa, SituacaoFinanceira.class);
		assertEquals("Sem títulos em aberto.", ShadowToast.getTextOfLatestToast());
		// The totals are still filled in, at zero.
		assertEquals("Total Atualizado: R$ 0,00", ((TextView) situacao.findViewById(R.id.txtTotalAtualizado)).getText().toString());
	}
}
