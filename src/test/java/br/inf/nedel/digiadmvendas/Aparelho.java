package br.inf.nedel.digiadmvendas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device the tests use: a released device (as after LiberacaoSistema) whose schema is current. */
public abstract class Aparelho {
	static final String ID_APARELHO = "5f3a9c2e7b1d4086";

	Context contexto;

	@Before
	public void novoAparelho() throws Exception {
		contexto = RuntimeEnvironment.getApplication();
		// The DAOs and PersistenceHelper keep a static instance with its database: each test has a new one.
		for (String nome : new File("target/classes/br/inf/nedel/digiadmvendas/dados").list()) {
			Class<?> classe = Class.forName("br.inf.nedel.digiadmvendas.dados." + nome.replace(".class", ""));
			for (Field campo : classe.getDeclaredFields()) {
				if (Modifier.isStatic(campo.getModifiers()) && campo.getName().equals("instance")) {
					campo.setAccessible(true);
					campo.set(null, null);
				}
			}
		}
		Settings.Secure.putString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID, ID_APARELHO);
		ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	Process servidor;

	@After
	public void paraServidor() {
		if (servidor != null) servidor.destroy();
	}

	/** Starts the stand-in server (stubs/servidor) on a free port, with its seed and then the given SQL. */
	int iniciaServidor(String sqlExtra) throws Exception {
		paraServidor();
		int porta = portaLivre();
		File extra = File.createTempFile("servidor", ".sql");
		Files.writeString(extra.toPath(), sqlExtra);
		File log = new File("target/servidor-" + porta + ".log");
		String classes = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes, "servidor.Servidor",
				"" + porta, "127.0.0.1", "stubs/servidor/dados.sql", extra.getPath()).redirectErrorStream(true).redirectOutput(log).start();
		long limite = System.currentTimeMillis() + 30000;
		while (!(log.exists() && Files.readString(log.toPath()).contains("Servidor escutando em"))) {
			if (System.currentTimeMillis() > limite || !servidor.isAlive()) throw new AssertionError("Servidor não iniciou: " + Files.readString(log.toPath()));
			Thread.sleep(50);
		}
		return porta;
	}

	static int portaLivre() throws Exception {
		try (ServerSocket livre = new ServerSocket(0)) {
			return livre.getLocalPort();
		}
	}

	Thread corte;

	/** A port between the app and the server: it passes each line on, and drops the connection at the first request holding the text. */
	int cortaEm(int porta, String pedido) throws Exception {
		ServerSocket escuta = new ServerSocket(0);
		corte = new Thread(() -> {
			try (escuta; Socket app = escuta.accept(); Socket servidor = new Socket("127.0.0.1", porta)) {
				new Thread(() -> {
					try {
						servidor.getInputStream().transferTo(app.getOutputStream());
					} catch (IOException e) {
					}
				}).start();
				BufferedReader in = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.ISO_8859_1));
				Writer out = new OutputStreamWriter(servidor.getOutputStream(), StandardCharsets.ISO_8859_1);
				for (String linha; (linha = in.readLine()) != null && !linha.contains(pedido); out.flush()) out.write(linha + "\n");
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		corte.start();
		return escuta.getLocalPort();
	}

	/** Runs the main looper until the condition holds (the sync threads post to it). */
	static void ate(java.util.function.BooleanSupplier condicao) throws InterruptedException {
		long limite = System.currentTimeMillis() + 120000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) throw new AssertionError("Tempo esgotado");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	ClientSocket atualizador;

	/** "Atualizar Dados" from the menu, up to the dialog that ends it; returns that dialog. */
	AlertDialog atualizaDados() throws InterruptedException {
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		clicaItem(menu.findViewById(R.id.list), "Atualizar Dados");
		atualizador = proxima(menu, ClientSocket.class);
		ate(() -> dialogo() != null && dialogo().isShowing());
		return dialogo();
	}

	/** A device that has synced once with the stand-in server's data. */
	int sincronizado(String sqlExtra) throws Exception {
		int porta = iniciaServidor(sqlExtra);
		instalado(porta);
		atualizaDados().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		return porta;
	}

	SharedPreferences preferencias() {
		return contexto.getSharedPreferences(Rotinas.PREFS_NAME, 0);
	}

	/** First start as the app does it (EstruturaBanco), on a device released and pointed at a server. */
	void instalado(int porta) throws InterruptedException {
		preferencias().edit().putString("LIBERADO", "S").putString("IDEMPRESA", "1")
				.putString("conexao_Endereco", "127.0.0.1").putString("conexao_Porta", "" + porta).commit();
		EstruturaBanco estrutura = Robolectric.buildActivity(EstruturaBanco.class).setup().get();
		ate(estrutura::isFinishing);
	}

	/** Starts the activity that the given one asked for, as Android would. */
	static <T extends Activity> T proxima(Activity de, Class<T> classe) {
		Intent intent = shadowOf(de).getNextStartedActivity();
		org.junit.Assert.assertEquals(classe.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	static void clicaItem(ListView lista, String texto) {
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			if (((ItemListView) lista.getAdapter().getItem(i)).getTexto().startsWith(texto)) {
				shadowOf(lista).performItemClick(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("Sem item " + texto);
	}

	/** The texts of a list's rows, as the screen shows them. */
	static List<String> linhas(ListView lista) {
		List<String> linhas = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) linhas.add(((ItemListView) lista.getAdapter().getItem(i)).getTexto());
		return linhas;
	}

	/** Taps a button of the dialog on screen. */
	static void botao(int qual) {
		dialogo().getButton(qual).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}
}
