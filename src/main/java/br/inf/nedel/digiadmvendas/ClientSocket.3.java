package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;

public class ClientSocket extends Activity {
	ProgressBar progressBar2;
	private Socket socket;
    private Handler mMainHandler;
	String separador=caracter+"";
	String chavecriptografia = "ENCRYPTION_KEY_PLACEHOLDER";
	boolean criptografar = true;
	Boolean sempermissao = false;
	Boolean deuerrosocket = false;
	Boolean recebeutudo = false;
	Boolean envioufinalizador = false;
	
	String versaoapk = "";
	String versaoservidor = "";
	Boolean precisaatualizar = false;
	String tabelasolicitada = "";
	String campostabela = "";
	Boolean deuproblemaatualizacao = false;
	String mensagemerroatualizacao = "";

	private static String identificadorColuna(String nome) {
		String coluna = nome == null ? "" : nome.trim();
		if (!coluna.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("Coluna inválida: " + nome);
		}
		return coluna;
	}

	class EntradaThread implements Runnable {

		@Override
		public void run() {
			SQLiteDatabase banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
			String serverUpdateMessage = null;
			int contadorRecebimento =  0;
			int numeroRegistros =  0;
			BufferedReader in = null;
			try {
				while (socket == null)  {
					Thread.sleep(100);
				} 
				in  = new BufferedReader(new InputStreamReader(socket.getInputStream(),"ISO-8859-1"));
			} catch (IOException e) {
				deuerrosocket = true;
				Log.d("SOCKET", "ERROSOCKET4:");
				e.printStackTrace();
			} catch (InterruptedException e) {
				Log.d("SOCKET", "ERROSOCKET5:");
				deuerrosocket = true;
				e.printStackTrace();
			}
			try {
				while (true) {
					serverUpdateMessage = in.readLine();
					if (serverUpdateMessage == null) {
						banco.close();
						break;
					} else {
						
						if (criptografar) {
							try {
								serverUpdateMessage=SimpleCrypto.decipher(chavecriptografia, serverUpdateMessage.trim());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						String[] resultados;
						resultados = serverUpdateMessage.split(separador);

						if(resultados[0].equals("RET_AUT")) {
							if(resultados[1].equals("N")) {
								sempermissao = true;
								recebeutudo = true;
								Message msg3 = mMainHandler.obtainMessage();
								msg3.what = 3;
								msg3.obj = "SEM PERMISSAO DE ACESSO!";
								mMainHandler.sendMessage(msg3);
							    Message msg2 = mMainHandler.obtainMessage();
                                msg2.what = 2;
                                Bundle b =  new Bundle();
                                b.putString("titulo", "Sem permissão para atualizar dados");
                                b.putString("textomensagem", resultados[2] );
                                b.putInt("icone", R.drawable.ic_launcher);
                                b.putString("comandoexecutar", "encerrarSocket");
                                msg2.setData(b);
                                mMainHandler.sendMessage(msg2);
							} else {
								versaoservidor = resultados[2];
								if ((versaoapk.equals("") == false) && (versaoservidor.equals("") == false)) {
									if (versaoapk.equals(versaoservidor) == false) { //Servidor e cliente estão em versões diferentes.
										Log.d("ATUALIZAR", "PRECISA ATUALIZAR VERSÃO. Servidor:"+versaoservidor+ " - Cliente: "+versaoapk);
										precisaatualizar = true;
									} else {
										precisaatualizar = false;
									}
								}
							}
						}
						
						if(resultados[0].equals("RET_BUSCA") && tabelasolicitada.equals(resultados[1].trim())) {
							contadorRecebimento++;
							if(contadorRecebimento==Integer.parseInt(resultados[2])) {
								// Mostra o progresso
								Message msg4 = mMainHandler.obtainMessage();
                                msg4.what = 4;
                                Bundle b1 = new Bundle();
								b1.putInt("contadorregistros", contadorRecebimento);
								b1.putInt("totalregistros", numeroRegistros);
								b1.putString("Tabela", tabelasolicitada);
								msg4.setData(b1);
								mMainHandler.sendMessage(msg4);
								// Fim do progresso
								String sql="INSERT OR REPLACE INTO "+tabelasolicitada+"("+campostabela+") VALUES("+resultados[3]+");";
								banco.execSQL(sql);

								if(numeroRegistros == contadorRecebimento ) {
									Message msg3 = mMainHandler.obtainMessage();
                                    msg3.what = 3;
									msg3.obj = "Concluiu Recebimento de "+tabelasolicitada+"!";
									mMainHandler.sendMessage(msg3);
									recebeutudo = true;
									// Mostra o progresso
                                    msg4 = mMainHandler.obtainMessage();
                                    msg4.what = 4;
                                    Bundle b2 = new Bundle();
									b2.putInt("contadorregistros", 0);
									b2.putInt("totalregistros", 0);
									b2.putString("Tabela", "");
									msg4.setData(b2);
									mMainHandler.sendMessage(msg4);
									// Fim do progresso
								}
							} else {
								Message msg3 = mMainHandler.obtainMessage();
                                msg3.what = 3;
								msg3.obj = "Problemas com a atualização!";
								mMainHandler.sendMessage(msg3);
							    Message msg2 = mMainHandler.obtainMessage();
                                msg2.what = 2;
                                Bundle b =  new Bundle();
                                b.putString("titulo", "Problemas com a atualizaçãoo");
                                b.putString("textomensagem", "Problemas com a atualização!" );
                                b.putInt("icone", R.drawable.ic_launcher);
                                b.putString("comandoexecutar", "encerrarSocket");
                                msg2.setData(b);
                                mMainHandler.sendMessage(msg2);
								Log.d("SOCKET", "ERROSOCKET6:");
								deuerrosocket = true;
								recebeutudo = true;
							}
						}
						if(resultados[0].equals("CONT_BUSCA")) {
							numeroRegistros = Integer.parseInt(resultados[2]);
							contadorRecebimento = 0;
							Log.d("Socket", "Número de Registros: "+resultados[2]);
						}
						if(resultados[0].equals("RET_BUSCA_SEQUENCIAL")) {
							SQLiteDatabase bancosequorcamento;
							SQLiteDatabase bancosequcliente;
							if(resultados[3].equals("ORCAMENTOS")) { //Ocorreu sequenciamento de orçamento
								bancosequorcamento=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequorcamento.execSQL("UPDATE V_PEDIDOS SET PED_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND PED_ORCAMENTO = 0", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.execSQL("UPDATE V_PEDIDO_ITENS SET DIG_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND DIG_ORCAMENTO = -1", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.execSQL("UPDATE V_PEDIDO_PGTO SET PG_ORCAMENTO = ? WHERE PED_CODIGO = ?" +
										" AND PG_ORCAMENTO = 0 ", new Object[]{resultados[2], resultados[1]});
								bancosequorcamento.close();
							}
							if(resultados[3].equals("CLIENTE")) { //Ocorreu sequenciamento de clientes
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequcliente.execSQL("DELETE FROM CLI_FOR WHERE CLI_CODIGO = ?; ", new Object[]{resultados[2]});
								bancosequcliente.execSQL("UPDATE CLI_FOR SET CLI_CODIGO = ? WHERE CLI_CODIGO = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_PEDIDOS SET PED_CLIENTE = ? WHERE PED_CLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_CLIENTE = ? WHERE VIS_CLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_CODCLIENTE = ? " +
										"WHERE ALT_CODCLIENTE = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
							if(resultados[3].equals("V_ALTERACLIENTE")) { //Ocorreu sequenciamento de alterações de clientes
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequcliente.execSQL("UPDATE V_ALTERACLIENTE SET ALT_ID = ? " +
										"WHERE ALT_SEQU = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
							if(resultados[3].equals("V_VISITAS")) { //Ocorreu sequenciamento de visitas
								bancosequcliente=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								bancosequcliente.execSQL("UPDATE V_VISITAS SET VIS_SEQUENCIAL = ? " +
										"WHERE VIS_ID = ? ;", new Object[]{resultados[2], resultados[1]});
								bancosequcliente.close();
							}
						}
						if(resultados[0].equals("RET_GRAVA_REGISTRO")) {
							Log.d("LOG", "retorno de gravação de registro");
							if(resultados[1].equals("OK")) {
							    String query="";
								banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								if(resultados[2].equals("V_PEDIDOS")) {
									query ="UPDATE V_PEDIDOS SET PED_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
								if(resultados[2].equals("V_PEDIDO_ITENS")) {
									query ="UPDATE V_PEDIDO_ITENS SET ITE_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
                                if(resultados[2].equals("V_PEDIDO_PGTO")) {
									query ="UPDATE V_PEDIDO_PGTO SET PG_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
								if(resultados[2].equals("CLI_FOR")) {
                                    Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getApplicationContext());
                                    Integer sequencialalteracao = 0;
                                    Integer codvendedor = 0;
                                    List<Cli_for> listaclienterecuperar=cli_forDAO.recuperarMaximo();
                                    if (listaclienterecuperar.size() > 0) {
                                        Cli_for clienterecuperado = listaclienterecuperar.get(0);
                                        sequencialalteracao = clienterecuperado.getDig_alteracao();
                                        codvendedor = clienterecuperado.getCli_vendedor();
                                    }
									query ="UPDATE CLI_FOR SET DIG_ALTERACAO = 0 WHERE "+identificadorColuna(resultados[3])+" = ?";
									Log.d("LOG","Retornou: Query: "+query);
									banco.execSQL(query, new Object[]{resultados[4]});

									// Registra também o vínculo cliente/vendedor
									query = "INSERT OR REPLACE INTO CLIFOR_VEND(CLI_CODIGO, VEN_CODIGO, DIG_ALTERACAO)VALUES(?,?,0)";
									Log.d("LOG","Retornou: Query: "+query);
									banco.execSQL(query, new Object[]{resultados[4], codvendedor});
								}
								if(resultados[2].equals("V_ENVIAEMAIL")) {
									query ="UPDATE V_PEDIDOS SET PED_ENVIOUEMAIL = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?"; 
									banco.execSQL(query, new Object[]{resultados[4]});
								}
                                if(resultados[2].equals("V_ALTERACLIENTE")) {
                                    query ="UPDATE V_ALTERACLIENTE SET ALT_ENVIADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?";
                                    banco.execSQL(query, new Object[]{resultados[4]});
                                }
								if (resultados[2].equals("V_VISITAS")) {
									query ="UPDATE V_VISITAS SET VIS_EXPORTADO = 'S' WHERE "+identificadorColuna(resultados[3])+" = ?";
									banco.execSQL(query, new Object[]{resultados[4]});
								}
							}
						}


						if(serverUpdateMessage.startsWith("9999") && sempermissao == false) {
							recebeutudo = true;
							if (envioufinalizador) {
								if (precisaatualizar == false) {
									if (deuproblemaatualizacao == false) {
										SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", 0);
										SharedPreferences.Editor editor = settings.edit();
										editor.putString("data_atualizacao",Rotinas.getCurrentDate());
										editor.putString("atualizacaoOK","S");
										// Commit the edits!
										editor.commit();
									}

									// Mostra mensagem de fim
									Message msg3 = mMainHandler.obtainMessage();
	                                msg3.what = 3;
									msg3.obj = "Atualização Concluída com Sucesso!";
									mMainHandler.sendMessage(msg3);
								    Message msg2 = mMainHandler.obtainMessage();
	                                msg2.what = 2;
	                                Bundle b =  new Bundle();
	                                if (deuproblemaatualizacao) {
	                                    b.putString("titulo", "Atualização Concluída com Falha");
	                                    b.putString("textomensagem", "A atualização não foi concluída.\nO erro é: "+ mensagemerroatualizacao);
	                                } else {
	                                    b.putString("titulo", "Atualização Concluída com Sucesso");
	                                    b.putString("textomensagem", "A atualização dos dados foi concluída com sucesso!");
	                                }
	                                b.putInt("icone", R.drawable.ic_launcher);
	                                b.putString("comandoexecutar", "encerrarSocket");
	                                msg2.setData(b);
	                                mMainHandler.sendMessage(msg2);
								}
							}
						}
						if (sempermissao) { //Apaga os dados da base
							if (precisaatualizar == false) {
								Log.d("ATUALIZAR", "Vai precisar apagar tudo");
								banco=openOrCreateDatabase("Digiadmmobilevendas",SQLiteDatabase.OPEN_READWRITE,null);
								banco.execSQL("DELETE FROM V_computadores_liberados");
								banco.execSQL("DELETE FROM cidades");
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
				}
			} catch (IOException ex) {
				Log.d("SOCKET", "ERROSOCKET7:");
				deuerrosocket = true;
				recebeutudo = true;
				banco.close();
				ex.printStackTrace();
			}
		}

	}

	public class UpdateApp extends AsyncTask<String,Void,Void>{
		private Context context;
		public void setContext(Context contextf){
			context = contextf;
		}
		@Override
		protected Void doInBackground(String... arg0) {
			try {
				URL url = new URL(arg0[0]);
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(true);
				c.connect();
				String PATH = "/mnt/sdcard/Download/";
				File file = new File(PATH);
				file.mkdirs();
				File outputFile = new File(file, "update.apk");
				if(outputFile.exists()){
					outputFile.delete();
				}
				FileOutputStream fos = new FileOutputStream(outputFile);
				InputStream is = c.getInputStream();
				progressBar2.setMax(c.getContentLength());
				progressBar2.setProgress(0);
				byte[] buffer = new byte[1024];
				int len1 = 0;
				int tamanhobaixado = 0;
				while ((len1 = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len1);
					tamanhobaixado += len1;
					progressBar2.setProgress(tamanhobaixado);
				}
				fos.close();
				is.close(); 
                Intent intent = new Intent(Intent.ACTION_VIEW);  
                intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/Download/update.apk")), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

			} catch (Exception e) {
				String msgerro;
				msgerro = e.getMessage();
				Log.e("UpdateAPP", "Update error! " + msgerro);
                Message msg2 = mMainHandler.obtainMessage();
                msg2.what = 2;
                Bundle b =  new Bundle();
                b.putString("titulo", "Erro na atualização");
                b.putString("textomensagem", "Ocorreu um erro na atualização. Informe este erro para análise:\n\n"+msgerro);
                b.putInt("icone",R.drawable.exclamation_icon);
                b.putString("comandoexecutar", "encerrarSocket");
                msg2.setData(b);
                mMainHandler.sendMessage(msg2);
			}
			return null;
		}
	}


}
