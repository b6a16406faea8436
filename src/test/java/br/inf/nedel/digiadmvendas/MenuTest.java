/*
 * Robolectric tests of the main menu entries that do not build orders. They create MenuPrincipal,
 * click entries by their text, and check the resulting screens, dialogs, shared preferences and
 * database rows. Rows are written straight into the app's SQLite database through
 * PersistenceHelper, so a later menu setup finds them to repair, count or delete. valores turns a
 * query into one string per row so whole tables compare as lists. Each test first prepares its
 * data with sincronizado or instalado.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.PersistenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu jobs: flex, information, connection settings, old-order cleanup, about and exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Aparelho {

	/**
	 * Reads a field of the current dialog; the cast requires the id to belong to an EditText.
	 */
	static EditText campo(int id) {
		return (EditText) dialogo().findViewById(id);
	}

	/**
	 * The database comes from PersistenceHelper's instance, so rows written here are the ones the
	 * activities read.
	 */
	SQLiteDatabase banco() {
		return PersistenceHelper.getInstance(contexto).getWritableDatabase();
	}

	@Test
	public void flexEInformacoesSomamOFlexDeCadaVendedor() throws Exception {
		sincronizado("");
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		clicaItem(menu.findViewById(R.id.list), "Flex");
		PesquisaVendedor vendedores = proxima(menu, PesquisaVendedor.class);
		// Seller 1: 150.00 - 20.50; seller 2: 80.00.
		assertEquals(List.of("CARLOS EDUARDO SILVA\nSaldo de Flex: R$ 129.50", "MARIANA COSTA\nSaldo de Flex: R$ 80.00"),
				linhas(vendedores.findViewById(R.id.listVendedor)));

		// An order numbered by the server, its item and payment still without the number, and the
		// rows an older layout kept in V_pedidos_itens / V_pedidos_pgto.
		SQLiteDatabase banco = banco();
		// Order 7 is exported and carries 612, while the item and payment rows below carry -1 and
		// 0 in the matching columns.
		banco.execSQL("INSERT INTO V_pedidos(ped_codigo, ped_cliente, ped_orcamento, ped_exportado, ped_cancelado) VALUES (7, '1', 612, 'S', 'N')");
		// One column list serves both tables, so the same row shape goes into the current table
		// and the older one.
		String item = "(id_itepedido, ped_codigo, ite_sequ, ite_exportado, dig_orcamento, ite_cancelado) VALUES (?, 7, ?, 'N', -1, 0)";
		banco.execSQL("INSERT INTO V_pedido_itens" + item, new Object[] {1, 1});
		banco.execSQL("INSERT INTO V_pedidos_itens" + item, new Object[] {2, 2});
		String pagamento = "(id_pgtopedido, ped_codigo, pg_sequ, pg_valor, pg_exportado, pg_orcamento) VALUES (?, 7, ?, 10.0, 'N', 0)";
		banco.execSQL("INSERT INTO V_pedido_pgto" + pagamento, new Object[] {1, 1});
		banco.execSQL("INSERT INTO V_pedidos_pgto" + pagamento, new Object[] {2, 2});

		// After the Informações click, the rows from the older tables sit in the current ones, all
		// four carry 612, and the older tables are empty.
		menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		clicaItem(menu.findViewById(R.id.list), "Informações");
		assertEquals(List.of("1 612", "2 612"), valores("SELECT id_itepedido, dig_orcamento FROM V_pedido_itens ORDER BY 1"));
		assertEquals(List.of("1 612", "2 612"), valores("SELECT id_pgtopedido, pg_orcamento FROM V_pedido_pgto ORDER BY 1"));
		assertEquals(List.of(), valores("SELECT id_itepedido FROM V_pedidos_itens UNION ALL SELECT id_pgtopedido FROM V_pedidos_pgto"));
		Informacoes informacoes = proxima(menu, Informacoes.class);
		TextView info = informacoes.findViewById(R.id.txtInfo);
		String texto = info.getText().toString();
		assertTrue(texto, texto.startsWith("Versão do Aplicativo:1.0.\nNúmero de série: " + ID_APARELHO + "\n"));
		assertTrue(texto, texto.contains("\nElimina Pedidos do APK: N - Dias:30\nUsa Flex:S\n"));
		// Seller 1 shows 150.00 - 20.50 = 129.5, printed without a trailing zero; the table lines
		// that follow have the form "name | row count".
		assertTrue(texto, texto.contains("\n Vendedor: 1 - Valor: 129.5\n Vendedor: 2 - Valor: 80.0\n"));
		assertTrue(texto, texto.contains("\nCli_for | 4\n"));
		assertTrue(texto, texto.contains("\nV_flex | 3\n"));

		banco().execSQL("INSERT INTO V_flex(fle_id, fle_valor, fle_data, fle_vendedor, fle_obs, dig_alteracao) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] {4, -30.0, Rotinas.getCurrentDate(), 2, "PEDIDO", 2});
		// After a new -30.00 entry for seller 2, button1 refreshes the text: 80.0 - 30.0 = 50.0,
		// and V_flex grows from 3 to 4 rows.
		informacoes.findViewById(R.id.button1).performClick();
		texto = info.getText().toString();
		assertTrue(texto, texto.contains("\n Vendedor: 2 - Valor: 50.0\n"));
		assertTrue(texto, texto.contains("\nV_flex | 4\n"));
	}

	@Test
	public void configuracoesSobreESair() throws Exception {
		// The 6726 given here is what the second port field shows, and it stays saved because that
		// field is never edited.
		instalado(6726);
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		ListView lista = menu.findViewById(R.id.list);
		clicaItem(lista, "Configurações");
		assertEquals("127.0.0.1", campo(R.id.configuracaoEndereco).getText().toString());
		assertEquals("6726", campo(R.id.configuracaoPorta2).getText().toString());
		// A blank address is saved trimmed to an empty string, and a new dialog instance replaces
		// the first one.
		campo(R.id.configuracaoEndereco).setText("   ");
		AlertDialog primeiro = dialogo();
		botao(AlertDialog.BUTTON_POSITIVE);
		// An empty address is saved, and the dialog opens again.
		assertNotSame(primeiro, dialogo());
		assertTrue(dialogo().isShowing());
		assertEquals("", preferencias().getString("conexao_Endereco", null));
		// Saved values are trimmed, so the padded address is stored without its spaces, and this
		// time the dialog closes with no new one.
		campo(R.id.configuracaoEndereco).setText(" vendas.exemplo.com.br ");
		campo(R.id.configuracaoPorta).setText("6800");
		campo(R.id.configuracaoEndereco2).setText("200.10.20.30");
		AlertDialog segundo = dialogo();
		botao(AlertDialog.BUTTON_POSITIVE);
		assertSame(segundo, dialogo());
		assertFalse(segundo.isShowing());
		assertEquals("vendas.exemplo.com.br", preferencias().getString("conexao_Endereco", null));
		assertEquals("6800", preferencias().getString("conexao_Porta", null));
		assertEquals("200.10.20.30", preferencias().getString("conexao_Endereco2", null));
		assertEquals("6726", preferencias().getString("conexao_Porta2", null));

		clicaItem(lista, "Sobre o Sistema");
		assertEquals("Sobre o Sistema", shadowOf(dialogo()).getTitle().toString());
		botao(AlertDialog.BUTTON_NEGATIVE);

		clicaItem(lista, "Sair");
		assertEquals("Deseja encerrar o Aplicativo?", shadowOf(dialogo()).getMessage().toString());
		// Declining the exit keeps the menu alive; the back key asks again in a dialog with
		// another title, and accepting it finishes the activity.
		botao(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertEquals("Finalizar Aplicação", shadowOf(dialogo()).getTitle().toString());
		botao(AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void limpezaEliminaPedidosExportadosSemItensMaisVelhosQueOsDias() throws Exception {
		instalado(6726);
		SQLiteDatabase banco = banco();
		// Both cleanup parameters go in as manual parameters: the switch starts at "N" and the age
		// limit is 30 days.
		String parametro = "INSERT INTO Parametrosmanuais(par_nome, par_valor, dig_alteracao) VALUES (?, ?, 1)";
		banco.execSQL(parametro, new Object[] {"ELIMINAPEDIDOS", "N"});
		banco.execSQL(parametro, new Object[] {"DIASELIMINAPEDIDOS", "30"});
		String pedido = "INSERT INTO V_pedidos(ped_codigo, ped_cliente, ped_dtemissao, ped_orcamento, ped_exportado, ped_cancelado) VALUES (?, '1', ?, ?, ?, 'N')";
		// Orders 1 and 2 are exported and have no items, at 31 and 30 days old; orders 3 and 4 are
		// each excluded by one other condition.
		banco.execSQL(pedido, new Object[] {1, Rotinas.getCurrentDate(-31), 501, "S"});
		banco.execSQL(pedido, new Object[] {2, Rotinas.getCurrentDate(-30), 502, "S"});
		banco.execSQL(pedido, new Object[] {3, Rotinas.getCurrentDate(-400), 503, "S"}); // still has an item
		banco.execSQL(pedido, new Object[] {4, Rotinas.getCurrentDate(-400), 0, "N"});   // not exported yet
		banco.execSQL("INSERT INTO V_pedido_itens(id_itepedido, ped_codigo, ite_sequ, ite_exportado) VALUES (1, 3, 1, 'S')");

		// With the switch at "N", the menu setup keeps all four orders.
		Robolectric.buildActivity(MenuPrincipal.class).setup();
		assertEquals(List.of("1", "2", "3", "4"), valores("SELECT ped_codigo FROM V_pedidos ORDER BY ped_codigo"));

		banco.execSQL("UPDATE Parametrosmanuais SET par_valor = ? WHERE par_nome = ?", new Object[] {"S", "ELIMINAPEDIDOS"});
		// With "S", only order 1 goes: order 2, exactly 30 days old, stays, so an order must be
		// older than the limit to be deleted.
		Robolectric.buildActivity(MenuPrincipal.class).setup();
		assertEquals(List.of("2", "3", "4"), valores("SELECT ped_codigo FROM V_pedidos ORDER BY ped_codigo"));
	}

	/**
	 * Each row becomes its columns joined by single spaces, e.g. "1 612"; a null column is
	 * concatenated as "null", and the cursor is closed once all rows are read.
	 */
	List<String> valores(String sql) {
		List<String> linhas = new ArrayList<String>();
		Cursor cursor = banco().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String linha = cursor.getString(0);
			for (int i = 1; i < cursor.getColumnCount(); i++) linha += " " + cursor.getString(i);
			linhas.add(linha);
		}
		cursor.close();
		return linhas;
	}
}
