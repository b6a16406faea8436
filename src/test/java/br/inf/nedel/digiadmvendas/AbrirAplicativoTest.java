/*
 * Covers app start-up on a fresh install, which builds its database and refuses a wrong release
 * code. It also covers an outdated schema, upgraded on a background thread when the package
 * version changes. Finally, a released device with no server gets the reduced menu plus the
 * connection dialog.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbrirAplicativoTest extends Aparelho {

	@Test
	public void primeiraAberturaCriaOBancoELiberacaoRecusaCodigoErrado() throws Exception {
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		// On a brand-new device the menu routes to EstruturaBanco; proxima checks that before
		// starting it.
		EstruturaBanco estrutura = proxima(menu, EstruturaBanco.class);
		// The structure is built off the main thread, so the test runs the looper until the
		// activity finishes and the version is stored.
		ate(estrutura::isFinishing);
		assertEquals("1.0", preferencias().getString("versaobancodedados", ""));

		MenuPrincipal denovo = proxima(estrutura, MenuPrincipal.class);
		LiberacaoSistema liberacao = proxima(denovo, LiberacaoSistema.class);
		((EditText) liberacao.findViewById(R.id.edtEmpresa)).setText("1");
		((EditText) liberacao.findViewById(R.id.edtCodLiberacao)).setText("123");
		liberacao.findViewById(R.id.btnRegistrar).performClick();
		// A wrong release code leaves the device unreleased and starts no further screen.
		assertEquals("N", preferencias().getString("LIBERADO", ""));
		assertNull(shadowOf(liberacao).getNextStartedActivity());
	}

	@Test
	public void novaVersaoAtualizaOBancoAntigoSemTravarATela() throws Exception {
		SQLiteDatabase antigo = contexto.openOrCreateDatabase("Digiadmmobilevendas", Context.MODE_PRIVATE, null);
		// The old Cli_for has no cli_cep column, which the upgrade must add without losing the
		// table.
		antigo.execSQL("CREATE TABLE Cli_for(cli_codigo TEXT, dig_alteracao INTEGER, PRIMARY KEY(cli_codigo))");
		antigo.close();
		preferencias().edit().putString("LIBERADO", "S").putString("versaobancodedados", "1.9").commit();
		// The package version now differs from the stored one, which sends the menu to
		// EstruturaBanco.
		shadowOf(contexto.getPackageManager()).getInternalMutablePackageInfo(contexto.getPackageName()).versionName = "1.10";

		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(EstruturaBanco.class.getName(), intent.getComponent().getClassName());
		EstruturaBanco estrutura = Robolectric.buildActivity(EstruturaBanco.class, intent).create().get();
		assertFalse(estrutura.isFinishing()); // onCreate leaves the upgrade to its own thread
		ate(estrutura::isFinishing);
		assertEquals("1.10", preferencias().getString("versaobancodedados", ""));

		SQLiteDatabase banco = contexto.openOrCreateDatabase("Digiadmmobilevendas", Context.MODE_PRIVATE, null);
		// Writing cli_cep proves the upgrade added the column, and the leading zero survives
		// because it is read back as text.
		banco.execSQL("INSERT INTO Cli_for(cli_codigo, cli_cep) VALUES('1', '01310100')");
		try (Cursor c = banco.rawQuery("SELECT cli_cep FROM Cli_for", null)) {
			c.moveToFirst();
			assertEquals("01310100", c.getString(0));
		}
		banco.close();
	}

	@Test
	public void aparelhoLiberadoSemServidorMostraMenuBasicoEPedeConexao() throws Exception {
		// Released, but with no server address or port in the preferences.
		preferencias().edit().putString("LIBERADO", "S").commit();
		EstruturaBanco estrutura = Robolectric.buildActivity(EstruturaBanco.class).setup().get();
		ate(estrutura::isFinishing);
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();

		ListView lista = menu.findViewById(R.id.list);
		// A released device with no server gets just these five rows.
		assertEquals(List.of("Atualizar Dados", "Configurações", "Sobre o Sistema", "Sair", "Informações"), linhas(lista));

		AlertDialog configuracao = dialogo();
		assertTrue(configuracao.isShowing());
		// The connection dialog opens by itself and proposes port 6726.
		assertEquals("6726", ((EditText) configuracao.findViewById(R.id.configuracaoPorta)).getText().toString());
	}
}
