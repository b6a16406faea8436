/*
 * Stand-in for the company's sync server (the real one is a Firebird-backed server that can't be
 * had here). It speaks the app's TCP line protocol (see ClientSocket / EnviarDados): ISO-8859-1
 * lines ended by "\n", fields split on char 2 (STX). Its data lives in an in-memory H2 database
 * built at start from SQL files; every reply is computed from that database.
 *
 * Usage: servidor.Servidor [porta] [endereço] [arquivo.sql ...]
 *        (defaults 6726, 127.0.0.1, stubs/servidor/dados.sql; several files run in order)
 *
 * Requests and replies:
 *   AUT serial idempresa versaoapk           -> RET_AUT S versão + 9999 | RET_AUT N mensagem
 *   BUSCA serial Tabela colunas dig_alteracao -> CONT_BUSCA Tabela N + N x RET_BUSCA Tabela i valores | 9999
 *   BUSCA_SEQUENCIAL serial idlocal TIPO      -> RET_BUSCA_SEQUENCIAL idlocal novo TIPO + 9999
 *   GRAVA_REGISTRO serial TABELA CHAVE valor COLUNAS VALORES
 *                                             -> RET_GRAVA_REGISTRO OK TABELA CHAVE valor + 9999
 *                                                | RET_GRAVA_REGISTRO ERRO TABELA mensagem + 9999
 *   9999 serial, or anything else             -> 9999
 */
package servidor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class Servidor {

    static final String STX = "\u0002";
    static final Pattern IDENTIFICADOR = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    static final Pattern NUMERO = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    static final Pattern GEN_ID = Pattern.compile("(?i)GEN_ID\\s*\\(\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*,\\s*1\\s*\\)");

    /** BUSCA_SEQUENCIAL kinds: the table and column whose numbers the kind hands out. */
    static final Map<String, String[]> SEQUENCIAIS = Map.of(
            "CLIENTE", new String[] {"CLI_FOR", "CLI_CODIGO"},
            "ALTERACLIENTE", new String[] {"V_ALTERACLIENTE", "ALT_ID"},
            "VISITAS", new String[] {"V_VISITAS", "VIS_SEQUENCIAL"},
            "ORCAMENTOS", new String[] {"V_PEDIDOS", "ORC_CODIGO"});

    /** A value of GRAVA_REGISTRO: an SQL fragment for the VALUES list and, for "?", its parameter. */
    record Valor(String sql, Object parametro) {}

    final String url;

    Servidor(String url) {
        this.url = url;
    }

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 6726;
        String endereco = args.length > 1 ? args[1] : "127.0.0.1";
        List<String> arquivos = args.length > 2
                ? Arrays.asList(args).subList(2, args.length)
                : List.of("stubs/servidor/dados.sql");

        Servidor servidor = new Servidor("jdbc:h2:mem:servidor" + porta + "_" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        servidor.carrega(arquivos);

        ServerSocket escuta = new ServerSocket();
        escuta.bind(new InetSocketAddress(endereco, porta));
        System.out.println("Servidor escutando em " + endereco + ":" + porta);
        System.out.flush();
        while (true) {
            Socket cliente = escuta.accept();
            new Thread(() -> servidor.atende(cliente)).start();
        }
    }

    /** Runs the SQL files in order, then creates the counters that must start above the data. */
    void carrega(List<String> arquivos) throws Exception {
        try (Connection con = DriverManager.getConnection(url); Statement st = con.createStatement()) {
            for (String arquivo : arquivos) {
                try (Reader leitor = Files.newBufferedReader(Path.of(arquivo), StandardCharsets.UTF_8)) {
                    RunScript.execute(con, leitor);
                }
            }
            // DIG_ALTERACAO of rows the app writes: above every DIG_ALTERACAO already stored.
            List<String> tabelas = new ArrayList<>();
            try (ResultSet rs = st.executeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE TABLE_SCHEMA = 'PUBLIC' AND COLUMN_NAME = 'DIG_ALTERACAO'")) {
                while (rs.next()) tabelas.add(rs.getString(1));
            }
            long maior = 0;
            for (String tabela : tabelas) maior = Math.max(maior, maximo(st, tabela, "DIG_ALTERACAO"));
            st.execute("CREATE SEQUENCE SEQ_DIG_ALTERACAO START WITH " + (maior + 1));
            // One sequence per BUSCA_SEQUENCIAL kind, above the numbers already in use.
            for (Map.Entry<String, String[]> tipo : SEQUENCIAIS.entrySet()) {
                long inicio = maximo(st, tipo.getValue()[0], tipo.getValue()[1]) + 1;
                st.execute("CREATE SEQUENCE SEQ_" + tipo.getKey() + " START WITH " + inicio);
            }
        }
    }

    static long maximo(Statement st, String tabela, String coluna) throws SQLException {
        try (ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(" + coluna + "), 0) FROM " + tabela)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /** One connection: answer each request line until the client closes. */
    void atende(Socket socket) {
        try (socket; Connection con = DriverManager.getConnection(url)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            Writer out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1));
            String linha;
            while ((linha = in.readLine()) != null) {
                List<String> resposta;
                try {
                    resposta = responde(con, linha);
                } catch (Exception e) {
                    System.err.println("Pedido não atendido (" + e + "): " + linha.replace(STX, "|"));
                    resposta = List.of("9999");
                }
                for (String l : resposta) out.write(l + "\n");
                out.flush();
            }
        } catch (Exception e) {
            System.err.println("Conexão encerrada: " + e);
        }
    }

    List<String> responde(Connection con, String linha) throws SQLException {
        String[] campos = linha.split(STX);
        switch (campos[0].trim()) {
            case "AUT": return autentica(con, campos);
            case "BUSCA": return busca(con, campos);
            case "BUSCA_SEQUENCIAL": return sequencial(con, campos);
            case "GRAVA_REGISTRO": return grava(con, campos);
            default: return List.of("9999");   // "9999 serial" ends the sync; anything else must not hang the app
        }
    }

    /** AUT serial idempresa versaoapk */
    List<String> autentica(Connection con, String[] campos) throws SQLException {
        String serial = campos[1].trim();
        try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM V_COMPUTADORES_LIBERADOS"
                + " WHERE NOME_COMPUTADOR = ? AND LIBERADO = 'S'")) {
            ps.setString(1, serial);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                if (rs.getInt(1) == 0) {
                    return List.of("RET_AUT" + STX + "N" + STX + "Dispositivo " + serial
                            + " sem liberação. Solicite a liberação na empresa.");
                }
            }
        }
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT VERSAO_APK FROM SERVIDOR_CONFIG")) {
            rs.next();
            return List.of("RET_AUT" + STX + "S" + STX + rs.getString(1), "9999");
        }
    }

    /** BUSCA serial Tabela colunas dig_alteracao: the rows changed after the client's dig_alteracao. */
    List<String> busca(Connection con, String[] campos) throws SQLException {
        String tabela = campos[2];
        List<String> colunas = identificadores(campos[3]);
        long desde = Long.parseLong(campos[4].trim());
        String sql = "SELECT " + String.join(", ", colunas) + " FROM " + identificador(tabela)
                + " WHERE DIG_ALTERACAO > ? ORDER BY DIG_ALTERACAO";
        List<String> linhas = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setLong(1, desde);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    List<String> valores = new ArrayList<>();
                    for (int i = 1; i <= colunas.size(); i++) valores.add(literal(rs.getObject(i)));
                    linhas.add(String.join(",", valores));
                }
            }
        }
        if (linhas.isEmpty()) return List.of("9999");
        List<String> resposta = new ArrayList<>();
        resposta.add("CONT_BUSCA" + STX + tabela + STX + linhas.size());
        for (int i = 0; i < linhas.size(); i++) {
            resposta.add("RET_BUSCA" + STX + tabela + STX + (i + 1) + STX + linhas.get(i));
        }
        return resposta;
    }

    /** A value as an SQLite literal for the app's INSERT OR REPLACE. */
    static String literal(Object valor) {
        if (valor == null) return "NULL";
        if (valor instanceof BigDecimal numero) return numero.stripTrailingZeros().toPlainString();
        if (valor instanceof Double || valor instanceof Float) {
            return BigDecimal.valueOf(((Number) valor).doubleValue()).stripTrailingZeros().toPlainString();
        }
        if (valor instanceof Number) return valor.toString();
        return "'" + valor.toString().replaceAll("[\\u0002\\r\\n]", " ").replace("'", "''") + "'";
    }

    /** BUSCA_SEQUENCIAL serial idlocal TIPO: the next number of that kind. */
    List<String> sequencial(Connection con, String[] campos) throws SQLException {
        String idLocal = campos[2];
        String tipo = campos[3].trim();
        if (!SEQUENCIAIS.containsKey(tipo)) return List.of("9999");
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR SEQ_" + tipo)) {
            rs.next();
            return List.of("RET_BUSCA_SEQUENCIAL" + STX + idLocal + STX + rs.getLong(1) + STX + tipo, "9999");
        }
    }

    /**
     * GRAVA_REGISTRO serial TABELA CHAVE valor COLUNAS VALORES: replaces the row stored under the
     * same key (delete, then insert, in one transaction) and stamps a new DIG_ALTERACAO.
     */
    List<String> grava(Connection con, String[] campos) {
        String tabela = campos.length > 2 ? campos[2] : "";
        try {
            if (campos.length < 7) throw new IllegalArgumentException("pedido incompleto");
            String chave = identificador(campos[3]);
            String valorChave = campos[4].trim();
            List<String> colunas = identificadores(campos[5]);
            List<Valor> valores = valores(campos[6]);
            if (colunas.size() != valores.size()) {
                throw new IllegalArgumentException(colunas.size() + " colunas e " + valores.size() + " valores");
            }
            List<String> nomes = colunas.stream().map(String::toUpperCase).toList();
            if (!nomes.contains(chave.toUpperCase())) {
                colunas.add(chave);
                valores.add(new Valor("?", valorChave));
            }
            if (!nomes.contains("DIG_ALTERACAO") && temColuna(con, tabela, "DIG_ALTERACAO")) {
                colunas.add("DIG_ALTERACAO");
                valores.add(new Valor("NEXT VALUE FOR SEQ_DIG_ALTERACAO", null));
            }
            String insere = "INSERT INTO " + identificador(tabela) + " (" + String.join(", ", colunas) + ") VALUES ("
                    + String.join(", ", valores.stream().map(Valor::sql).toList()) + ")";
            con.setAutoCommit(false);
            try (PreparedStatement apaga = con.prepareStatement("DELETE FROM " + identificador(tabela) + " WHERE " + chave + " = ?");
                 PreparedStatement ps = con.prepareStatement(insere)) {
                apaga.setString(1, valorChave);
                apaga.executeUpdate();
                int i = 1;
                for (Valor valor : valores) {
                    if (valor.sql().equals("?")) ps.setObject(i++, valor.parametro());
                }
                ps.executeUpdate();
                con.commit();
            } catch (SQLException e) {
                con.rollback();
                throw e;
            } finally {
                con.setAutoCommit(true);
            }
            return List.of("RET_GRAVA_REGISTRO" + STX + "OK" + STX + tabela + STX + campos[3] + STX + campos[4], "9999");
        } catch (Exception e) {
            String mensagem = String.valueOf(e.getMessage()).replaceAll("[\\u0002\\r\\n]+", " ");
            System.err.println("GRAVA_REGISTRO " + tabela + " recusado: " + mensagem);
            return List.of("RET_GRAVA_REGISTRO" + STX + "ERRO" + STX + tabela + STX + mensagem, "9999");
        }
    }

    static boolean temColuna(Connection con, String tabela, String coluna) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
            ps.setString(1, tabela.trim().toUpperCase());
            ps.setString(2, coluna);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1) > 0;
            }
        }
    }

    /**
     * Splits the VALUES field into values: 'text' (with '' for a quote), numbers, null,
     * current_date, CURRENT_TIMESTAMP and GEN_ID(generator,1). EnviarDados does not double the
     * quotes inside text, so a quote that is not followed by a comma or the end stays in the text.
     */
    static List<Valor> valores(String texto) {
        List<Valor> lista = new ArrayList<>();
        int n = texto.length();
        int i = 0;
        while (true) {
            while (i < n && Character.isWhitespace(texto.charAt(i))) i++;
            if (i < n && texto.charAt(i) == '\'') {
                StringBuilder valor = new StringBuilder();
                i++;
                while (true) {
                    if (i >= n) throw new IllegalArgumentException("texto sem aspa final");
                    char c = texto.charAt(i);
                    if (c == '\'') {
                        if (i + 1 < n && texto.charAt(i + 1) == '\'') {
                            valor.append('\'');
                            i += 2;
                            continue;
                        }
                        int j = i + 1;
                        while (j < n && Character.isWhitespace(texto.charAt(j))) j++;
                        if (j >= n || texto.charAt(j) == ',') {
                            i = j;
                            break;
                        }
                    }
                    valor.append(c);
                    i++;
                }
                lista.add(new Valor("?", valor.toString()));
            } else {
                int inicio = i;
                int parenteses = 0;
                while (i < n && (parenteses > 0 || texto.charAt(i) != ',')) {
                    if (texto.charAt(i) == '(') parenteses++;
                    if (texto.charAt(i) == ')') parenteses--;
                    i++;
                }
                lista.add(expressao(texto.substring(inicio, i).trim()));
            }
            if (i >= n) return lista;
            i++;   // the comma
        }
    }

    static Valor expressao(String t) {
        if (NUMERO.matcher(t).matches()) return new Valor("?", new BigDecimal(t));
        switch (t.toUpperCase()) {
            case "NULL": return new Valor("?", null);
            case "CURRENT_DATE": return new Valor("?", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            case "CURRENT_TIMESTAMP": return new Valor("?", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
            default: break;
        }
        Matcher gerador = GEN_ID.matcher(t);
        if (gerador.matches()) return new Valor("NEXT VALUE FOR " + gerador.group(1), null);   // Firebird generator = H2 sequence
        throw new IllegalArgumentException("valor não reconhecido: " + t);
    }

    static List<String> identificadores(String lista) {
        List<String> nomes = new ArrayList<>();
        for (String nome : lista.split(",")) nomes.add(identificador(nome));
        return nomes;
    }

    static String identificador(String nome) {
        String limpo = nome.trim();
        if (!IDENTIFICADOR.matcher(limpo).matches()) throw new IllegalArgumentException("nome inválido: " + nome);
        return limpo;
    }
}
