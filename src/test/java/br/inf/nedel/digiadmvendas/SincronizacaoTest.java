package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest extends Aparelho {

	@Test
	public void primeiraSincronizacaoBaixaAsTabelasEAbreOsPedidos() throws Exception {
		instalado(iniciaServidor(""));
		AlertDialog fim = atualizaDados();
		assertEquals("A atualização dos dados foi concluída com sucesso!", ((TextView) fim.findViewById(R.id.mensagem)).getText().toString());
		assertEquals("S", preferencias().getString("atualizacaoOK", ""));
		assertEquals(Rotinas.getCurrentDate(), preferencias().getString("data_atualizacao", ""));
		assertEquals(4, (int) Cli_forDAO.getInstance(contexto).contarRegistro(""));
		assertEquals(5, (int) ProdutosDAO.getInstance(contexto).contarRegistro(""));

				fim.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MenuPrincipal menu = proxima(atualizador, MenuPrincipal.class);
		List<String> textos = linhas(menu.findViewById(R.id.list));
		assertTrue(textos.toString(), textos.containsAll(List.of("Novo Pedido", "Novo Cliente", "Consulta Preços", "Situação Financeira",
				"Dados Cadastrais de Cliente", "Relatar Visita", "Flex")));
	}

	@Test
	public void enviaClienteNovoAlteracaoVisitaEPedidoFinalizado() throws Exception {
		// The server refuses the second visit: a row it does not store stays pending on the device.
		int porta = iniciaServidor("ALTER TABLE V_VISITAS ADD CHECK (VIS_TEXTO <> 'Recusada');");
		instalado(porta);
		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", 0, null);
		banco.execSQL("INSERT INTO Cli_for(cli_codigo, cli_razao, cli_fantasia, cli_tppessoa, cli_fj, cli_cpf, cli_cnpj, cli_rg_insc, cli_cdprodutor,"
				+ " cli_data_nasci, cli_categoria, cli_endereco, cli_bairro, cli_telefone, cli_fax, cli_celular, cli_enquadramento, cli_cidade,"
				+ " cli_uf, cli_cep, cli_email, cli_contato, cli_fone_contato, cli_observacao, cli_pto_referencia, cli_vendedor, cli_digfl,"
				+ " cli_desc_esp, cli_condpgto, dig_alteracao) VALUES('52998224725', 'ANA D''AVILA', 'ANA', 'C', 'F', '52998224725', '', '123', '',"
				+ " '15/03/1980', 'V', 'RUA A, 10', 'CENTRO', '5433', '', '', 1, 4314100, 'RS', '99010-000', '', '', '', '', 1, 1, 0, 0, 0, -1)");
		banco.execSQL("INSERT INTO V_alteracliente VALUES(1, '1', 'RUA NOVA, 5', 'CENTRO', '5434', 'a@b.com', '99010-001', '12/01/2026 10:00:00', 'N', 0)");
		banco.execSQL("INSERT INTO V_visitas VALUES(1, '12/01/2026', '2', 'N', 0, 'N', 'Cliente em férias', '45123789000106')");
		banco.execSQL("INSERT INTO V_visitas VALUES(2, '12/01/2026', '2', 'S', 0, 'N', 'Recusada', '45123789000106')");
		String pedido = "INSERT INTO V_pedidos(ped_codigo, ped_cliente, ped_dtemissao, ped_obs1, ped_obs2, ped_obs3, ped_vendedor, ped_condpgto,"
				+ " ped_orcamento, ped_exportado, ped_total, ped_cnpj_cpf, ped_nomecliente, ped_cancelado, ped_dtenvio, ped_enviaemail, ped_emails,"
				+ " ped_enviouemail, ped_percentualfrete, ped_dtcarregamento, ped_valorst, ped_filial, ped_enderecomac, info_pedido,"
				+ " ped_nropedidocliente, ped_nroordemcompra, ped_propostacomercial, ped_nroitens, ped_vlrflex, ped_temflex)"
				+ " VALUES(?, ?, '12/01/2026', 'Entregar cedo', '', '', 1, 2, 0, 'N', 459.8, ?, 'CLIENTE', 'N', '', 'S', 'compras@x.com', 'N', 0, '',"
				+ " 0, 1, '', '', '', '', '', 2, 0, 0)";
		banco.execSQL(pedido, new Object[]{7, "1", "87451236000122"});
		banco.execSQL(pedido, new Object[]{8, "52998224725", "52998224725"});
		String item = "INSERT INTO V_pedido_itens VALUES(?, ?, ?, 103, 2, 89.9, 0, 179.8, 'N', -1, 'FECHADURA', 0, 0, 0, '', '', 0, 0, 0, 0, 0, 0, 0, 0, 0,"
				+ " '', 0, 3, 89.9, 1, 40)";
		banco.execSQL(item, new Object[]{1, 7, 1});
		banco.execSQL(item, new Object[]{2, 7, 2});
		banco.execSQL(item, new Object[]{3, 8, 1});
		banco.execSQL("INSERT INTO V_pedido_pgto VALUES(1, 7, 1, 30, 179.8, 'N', 0, '11/02/2026')");
		banco.execSQL("INSERT INTO V_pedido_pgto VALUES(2, 7, 2, 60, 180, 'N', 0, '13/03/2026')");

		atualizaDados();

		assertEquals(List.of("5", "5", "5"), linha(banco, "SELECT c.cli_codigo, p.ped_cliente, v.cli_codigo FROM Cli_for c, V_pedidos p, Clifor_vend v"
				+ " WHERE c.cli_cpf = '52998224725' AND p.ped_codigo = 8"));
		assertEquals(List.of("0"), linha(banco, "SELECT count(*) FROM Cli_for WHERE dig_alteracao = -1"));
		assertEquals(List.of("1", "S"), linha(banco, "SELECT alt_id, alt_enviado FROM V_alteracliente"));
		assertEquals(List.of("1", "S", "2", "N"), linha(banco, "SELECT a.vis_sequencial, a.vis_exportado, b.vis_sequencial, b.vis_exportado"
				+ " FROM V_visitas a, V_visitas b WHERE a.vis_id = 1 AND b.vis_id = 2"));
		assertEquals(List.of("1", "S", "S", "2"), linha(banco, "SELECT p.ped_orcamento, p.ped_exportado, p.ped_enviouemail, count(*) FROM V_pedidos p,"
				+ " V_pedido_itens i WHERE p.ped_codigo = 7 AND i.ped_codigo = 7 AND i.dig_orcamento = 1 AND i.ite_exportado = 'S'"));
		assertEquals(List.of("2"), linha(banco, "SELECT count(*) FROM V_pedido_pgto WHERE pg_orcamento = 1 AND pg_exportado = 'S'"));
		assertEquals(List.of("2", "S"), linha(banco, "SELECT ped_orcamento, ped_exportado FROM V_pedidos WHERE ped_codigo = 8"));

		assertEquals(List.of("5,'ANA D''AVILA'"), noServidor(porta, "CLI_FOR", "CLI_CODIGO,CLI_RAZAO", 1));
		assertEquals(List.of("1,1,'RUA NOVA, 5'"), noServidor(porta, "V_ALTERACLIENTE", "ALT_ID,ALT_CODCLIENTE,ALT_NOVOENDERECO", 0));
		assertEquals(List.of("1,2,'Cliente em férias'"), noServidor(porta, "V_VISITAS", "VIS_SEQUENCIAL,VIS_CLIENTE,VIS_TEXTO", 0));
		assertEquals(List.of("1,459.8,'Entregar cedo'", "2,459.8,'Entregar cedo'"), noServidor(porta, "V_PEDIDOS", "ORC_CODIGO,PED_TOTAL,PED_OBS1", 0));
		assertEquals(List.of("1,103,2", "1,103,2", "2,103,2"), noServidor(porta, "V_PEDIDO_ITENS", "ORC_CODIGO,ITE_PRDCODIGO,ITE_QUANTIDADE", 0));
		assertEquals(List.of("1,179.8,'02/11/2026'", "1,180,'03/13/2026'"), noServidor(porta, "V_PEDIDO_PGTO", "ORC_CODIGO,PG_VALOR,PG_DTVENCTO", 0));
		assertEquals(List.of("1,'compras@x.com'", "2,'compras@x.com'"), noServidor(porta, "V_ENVIAEMAIL", "ENV_PEDIDO,ENV_EMAIL", 0));
	}

	@Test
	public void aparelhoSemPermissaoApagaAsTabelasBaixadasMenosOClienteNaoEnviado() throws Exception {
		sincronizado("");
		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", 0, null);
		banco.execSQL("INSERT INTO Cli_for(cli_codigo, cli_razao, cli_cpf, cli_cnpj, dig_alteracao) VALUES('52998224725', 'ANA', '52998224725', '', -1)");
		preferencias().edit().putString("conexao_Porta", "" + iniciaServidor("UPDATE V_COMPUTADORES_LIBERADOS SET LIBERADO = 'N';")).commit();

		AlertDialog fim = atualizaDados();
		assertEquals("Sem permissão para atualizar dados", shadowOf(fim).getTitle());
		fim.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		proxima(atualizador, MenuPrincipal.class);
		atualizador.entradaThread.join(10000);
		assertEquals(List.of("0", "0", "0", "52998224725"), linha(banco, "SELECT (SELECT count(*) FROM Produtos), (SELECT count(*) FROM Cond_pgto),"
				+ " (SELECT count(*) FROM V_computadores_liberados), group_concat(cli_codigo) FROM Cli_for"));
		assertEquals("N", preferencias().getString("atualizacaoOK", ""));
	}

	@Test
	public void semServidorAvisaEVoltaAoMenuOuTentaOSegundoEndereco() throws Exception {
		instalado(portaLivre());
		AlertDialog erro = atualizaDados();
		assertEquals("Sem conexão ao servidor.", shadowOf(erro).getTitle());
		erro.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		proxima(atualizador, MenuPrincipal.class);

		preferencias().edit().putString("conexao_Endereco2", "127.0.0.1").putString("conexao_Porta2", "" + iniciaServidor("")).commit();
		AlertDialog outro = atualizaDados();
		assertTrue(((TextView) outro.findViewById(R.id.mensagem)).getText().toString().startsWith("Será executado mais uma tentativa de conexão"));
		outro.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ate(() -> dialogo() != outro && dialogo().isShowing());
		assertEquals("Atualização Concluída com Sucesso", shadowOf(dialogo()).getTitle());
		assertEquals("S", preferencias().getString("atualizacaoOK", ""));
	}

	@Test
	public void quedaDaConexaoNaListaDePrecosAvisaEMantemOsPrecos() throws Exception {
		int porta = sincronizado("");
		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", 0, null);
		String precos = "SELECT (SELECT count(*) FROM Lista_preco), (SELECT count(*) FROM Prod_listapreco)";
		assertEquals(List.of("1", "3"), linha(banco, precos));
		preferencias().edit().putString("conexao_Porta", "" + cortaEm(porta, "Lista_preco")).commit();

		AlertDialog erro = atualizaDados();
		assertEquals("Problemas com a atualização", shadowOf(erro).getTitle());
		atualizador.clientThread.join(10000);
		assertEquals(List.of("1", "3"), linha(banco, precos));
	}

	@Test
	public void outraVersaoNoServidorOfereceAtualizarOAplicativo() throws Exception {
		instalado(iniciaServidor("UPDATE SERVIDOR_CONFIG SET VERSAO_APK = '1.1';"));
		AlertDialog oferta = atualizaDados();
		assertEquals("Necessário atualização do aplicativo", shadowOf(oferta).getTitle());
		assertEquals(0, (int) ProdutosDAO.getInstance(contexto).contarRegistro(""));
		assertEquals("N", preferencias().getString("atualizacaoOK", ""));
	}

	static List<String> linha(SQLiteDatabase banco, String sql) {
		List<String> valores = new ArrayList<String>();
		try (Cursor c = banco.rawQuery(sql, null)) {
			assertTrue(sql, c.moveToFirst());
			for (int i = 0; i < c.getColumnCount(); i++) valores.add(c.getString(i));
		}
		return valores;
	}

	/** The rows the server holds, read back with a BUSCA as the app asks for tables. */
	static List<String> noServidor(int porta, String tabela, String colunas, int desde) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", porta)) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
			out.write("BUSCA\u0002" + ID_APARELHO + "\u0002" + tabela + "\u0002" + colunas + "\u0002" + desde + "\n");
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			List<String> linhas = new ArrayList<String>();
			String[] cabecalho = in.readLine().split("\u0002");
			int total = cabecalho[0].equals("9999") ? 0 : Integer.parseInt(cabecalho[2]);
			for (int i = 0; i < total; i++) linhas.add(in.readLine().split("\u0002")[3]);
			return linhas;
		}
	}
}
