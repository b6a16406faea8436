/*
 * Robolectric tests of the background sync service EnviarDados against the local test server. The
 * first test checks both ways the service gets started: the main menu starts it directly, and the
 * boot receiver opens IniciaServico, which starts an intent with action SERVICE_DIGIADM. It then
 * runs the service and waits until a full sync uploads a finalized order and downloads the tables.
 * The second test makes the sync fail on Lista_preco and checks that the prices already on the
 * device are kept.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicoTest extends Aparelho {

	@Test
	public void menuEBootIniciamOServicoQueEnviaOPedidoEBaixaAsTabelas() throws Exception {
		instalado(iniciaServidor(""));
		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", 0, null);
		banco.execSQL("INSERT INTO Parametrosmanuais VALUES('AUTOUPDATEAPK', 'S', 0)");
		// A finalized order as ResumoPedido leaves it: items at DIG_ORCAMENTO -1, payment at PG_ORCAMENTO 0.
		banco.execSQL("INSERT INTO V_pedidos VALUES(7, '1', '05/04/2025', '', '', '', 1, 2, 0, 'N', 50.0, '87451236000122',"
				+ " 'CONSTRUTORA PIONEIRA LTDA', 'N', '', 'N', '', 'N', 0.0, '', 0.0, 1, '', '', '', '', '', 1, 0.0, 0)");
		banco.execSQL("INSERT INTO V_pedido_itens VALUES(70, 7, 1, 101, 2.0, 25.0, 0.0, 50.0, 'N', -1, 'PORTA', 0.0, 0.0, 0.0, '', '',"
				+ " 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, '', 0, 3.0, 25.0, 1, 25.0)");
		banco.execSQL("INSERT INTO V_pedido_pgto VALUES(71, 7, 1, 30, 50.0, 'N', 0, '')");

		Application app = (Application) contexto;
		// resolveService maps the started intent to its declared component, so the check holds
		// whether the intent names EnviarDados directly or only carries an action.
		Robolectric.buildActivity(MenuPrincipal.class).setup();
		Intent servico = shadowOf(app).getNextStartedService();
		assertEquals(EnviarDados.class.getName(), contexto.getPackageManager().resolveService(servico, 0).serviceInfo.name);
		// The receiver is called by hand; it starts an activity, not the service, so the service
		// intent is read only after IniciaServico is set up.
		new BootUpReceiver().onReceive(contexto, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent inicia = shadowOf(app).getNextStartedActivity();
		assertEquals(IniciaServico.class.getName(), inicia.getComponent().getClassName());
		Robolectric.buildActivity(IniciaServico.class, inicia).setup();
		assertEquals("SERVICE_DIGIADM", shadowOf(app).getNextStartedService().getAction());

		// The service sleeps 30 s, then syncs; onDestroy ends its loop at the next wake-up, the interrupt wakes it.
		ServiceController<EnviarDados> controle = Robolectric.buildService(EnviarDados.class, servico).create().startCommand(0, 1);
		// atualizacaoOK turns "S" only once a sync finishes.
		ate(() -> preferencias().getString("atualizacaoOK", "").equals("S"));
		EnviarDados enviar = controle.get();
		// destroy must come before interrupt, or the woken loop would not see that it has to stop;
		// both joins keep the threads from touching the database while the assertions read it.
		controle.destroy();
		enviar.principalThreadServico.interrupt();
		enviar.principalThreadServico.join();
		enviar.clientThreadServico.join();

		// Expected 3 is one order, one item and one payment row, each marked exported after
		// upload.
		assertEquals(3, DatabaseUtils.longForQuery(banco, "SELECT (SELECT COUNT(*) FROM V_pedidos WHERE PED_EXPORTADO = 'S')"
				+ " + (SELECT COUNT(*) FROM V_pedido_itens WHERE ITE_EXPORTADO = 'S') + (SELECT COUNT(*) FROM V_pedido_pgto WHERE PG_EXPORTADO = 'S')", null));
		banco.close();
		assertEquals(5, (int) ProdutosDAO.getInstance(contexto).contarRegistro(""));
	}

	@Test
	public void quedaDaConexaoNaListaDePrecosTerminaAVezSemApagarOsPrecos() throws Exception {
		int porta = sincronizado("");
		// Resetting atualizacaoOK to "N" means the last assertion proves this run did not set it
		// to "S".
		preferencias().edit().putString("conexao_Porta", "" + cortaEm(porta, "Lista_preco")).putString("atualizacaoOK", "N").commit();

		ServiceController<EnviarDados> controle = Robolectric.buildService(EnviarDados.class).create().startCommand(0, 1);
		EnviarDados enviar = controle.get();
		corte.join();
		// Waits for the client thread to end on its own before the service is destroyed.
		ate(() -> !enviar.clientThreadServico.isAlive());
		controle.destroy();
		enviar.principalThreadServico.interrupt();
		enviar.principalThreadServico.join();

		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", 0, null);
		// The 1 price list and its 3 product prices from the earlier sync must remain after the
		// failed run.
		assertEquals(1, DatabaseUtils.longForQuery(banco, "SELECT count(*) FROM Lista_preco", null));
		assertEquals(3, DatabaseUtils.longForQuery(banco, "SELECT count(*) FROM Prod_listapreco", null));
		banco.close();
		assertEquals("N", preferencias().getString("atualizacaoOK", ""));
	}
}
